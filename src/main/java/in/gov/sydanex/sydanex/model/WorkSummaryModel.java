package in.gov.sydanex.sydanex.model;

/**
 * Gson target of the work summary reply, also read back from WORKSUMMERY (work_completed and
 * progress are stored in the columns completed and inprogress). The counts start as "0" so an
 * empty table still parses as numbers.
 */
public class WorkSummaryModel {
    private String total = "0";
    private String work_completed = "0";
    private String progress = "0";
    private String started = "0";

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWork_completed() {
        return work_completed;
    }

    public void setWork_completed(String work_completed) {
        this.work_completed = work_completed;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getStarted() {
        return started;
    }

    public void setStarted(String started) {
        this.started = started;
    }
}
