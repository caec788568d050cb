/*
 * Carries the four counts as text and has setters only. The fields have package access, so any
 * code that reads them must be in this package.
 */
package in.gov.sydanex.sydanex;

/**
 * An ICAPSUMMERY or DPRSUMMERY row, named after its columns.
 */
public class icapsummery {
    String submitted;
    String approved;
    String rejected;
    String pending;

    public void setSubmitted(String submitted) {
        this.submitted = submitted;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }
}
