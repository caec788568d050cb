package in.gov.sydanex.sydanex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An element of UploadWorkResponseModel.details (Gson). Serializable, like its items, because the
 * whole reply is put in Bundles.
 */
public class UploadedWorkResponseDetails implements Serializable {
    private String status;
    private ArrayList<UploadedWorkResponseData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<UploadedWorkResponseData> getData() {
        return data;
    }
}
