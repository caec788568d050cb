package in.gov.sydanex.sydanex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One upload in UploadedWorkResponseDetails.data (Gson). The key images_detils is spelled as the
 * reply spells it.
 */
public class UploadedWorkResponseData implements Serializable {
    private String upload_time;
    private String name;
    private String user_name;
    private ArrayList<UploadedWorkResponseImage> images_detils;

    public String getUpload_time() {
        return upload_time;
    }

    public String getName() {
        return name;
    }

    public String getUser_name() {
        return user_name;
    }

    public ArrayList<UploadedWorkResponseImage> getImages_detils() {
        return images_detils;
    }
}
