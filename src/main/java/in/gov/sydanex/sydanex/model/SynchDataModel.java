package in.gov.sydanex.sydanex.model;

/**
 * Item of SynchDataAdapter, which shows only the work name.
 */
public class SynchDataModel {
    private String work_name;

    public String getWork_name() {
        return work_name;
    }
}
