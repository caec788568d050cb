package in.gov.sydanex.sydanex.model;

import java.util.ArrayList;

/**
 * Gson target of the work-wise GP replies (key "work"). The list starts empty.
 */
public class WorkGpResponseModel {
    private ArrayList<WorkGpModel> work = new ArrayList<>();

    public ArrayList<WorkGpModel> getWork() {
        return work;
    }
}
