/*
 * Serializable response wrapper around a list of UploadedWorkResponseDetails. The list starts
 * null, so toString prints ClassPojo [details = null] until setDetails runs.
 */
package in.gov.sydanex.sydanex.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadWorkResponseModel implements Serializable {
    private ArrayList<UploadedWorkResponseDetails> details;

    public ArrayList<UploadedWorkResponseDetails> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<UploadedWorkResponseDetails> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [details = " + details + "]";
    }
}
