/*
 * Response holder of a status string and a list of StatesModel entries, both initialized non-null.
 * A fresh instance therefore prints as ClassPojo [status = , states = [] ].
 */
package in.gov.sydanex.sydanex.model;

import java.util.ArrayList;

public class StatesResponseModel {
    private String status = "";

    private ArrayList<StatesModel> states = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<StatesModel> getStates() {
        return states;
    }

    public void setStates(ArrayList<StatesModel> states) {
        this.states = states;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", states = " + states + "]";
    }
}
