/*
 * Holds the four counts of one WORKSUMMERY row through setters only; the fields are
 * package-private, so code in this package reads them directly.
 */
package in.gov.sydanex.sydanex;

/**
 * A WORKSUMMERY row, named after its columns.
 */
public class worksummery {
    int total;
    int completed;
    int inprogress;
    int started;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public void setInprogress(int inprogress) {
        this.inprogress = inprogress;
    }

    public void setStarted(int started) {
        this.started = started;
    }
}
