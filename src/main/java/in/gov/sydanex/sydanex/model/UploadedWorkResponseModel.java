/*
 * Serializable wrapper around a list of UploadedWorkModel records. The list starts null, and the
 * setter keeps the caller's list reference rather than a copy, so both sides see the same
 * mutations.
 */
package in.gov.sydanex.sydanex.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadedWorkResponseModel implements Serializable {
    ArrayList<UploadedWorkModel> uploadedWorkModelArrayList;

    public ArrayList<UploadedWorkModel> getUploadedWorkModelArrayList() {
        return uploadedWorkModelArrayList;
    }

    public void setUploadedWorkModelArrayList(ArrayList<UploadedWorkModel> uploadedWorkModelArrayList) {
        this.uploadedWorkModelArrayList = uploadedWorkModelArrayList;
    }
}
