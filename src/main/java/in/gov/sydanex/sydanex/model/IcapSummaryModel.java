package in.gov.sydanex.sydanex.model;

/**
 * Gson target of the ICAP summary reply, also read back from ICAPSUMMERY ("accepted" is stored in
 * the column approved). The counts start as "0" so an empty table still parses as numbers.
 */
public class IcapSummaryModel {
    private String submitted = "0";
    private String accepted = "0";
    private String rejected = "0";
    private String pending = "0";

    public String getSubmitted() {
        return submitted;
    }

    public void setSubmitted(String submitted) {
        this.submitted = submitted;
    }

    public String getAccepted() {
        return accepted;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public String getRejected() {
        return rejected;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }
}
