package in.gov.sydanex.sydanex.model;

import java.util.ArrayList;

/**
 * Gson target of the work-list replies (key "work"). The list starts empty, so a reply without it
 * still gives a list.
 */
public class WorkResponseModel {
    private ArrayList<WorkModelNew> work = new ArrayList<>();

    public ArrayList<WorkModelNew> getWork() {
        return work;
    }
}
