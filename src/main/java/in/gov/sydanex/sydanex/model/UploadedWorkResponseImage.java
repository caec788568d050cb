/*
 * Gson fills each field from the reply key with the same name, and the field stays null when the
 * key is missing. With getters only, the object does not change after parsing.
 */
package in.gov.sydanex.sydanex.model;

import java.io.Serializable;

/**
 * One picture in UploadedWorkResponseData.images_detils (Gson).
 */
public class UploadedWorkResponseImage implements Serializable {
    private String id;
    /**
     * uploaded_id is kept alongside id, so a picture can be tied to its upload.
     */
    private String uploaded_id;
    private String picture_path;
    private String latitude;
    private String longitude;
    private String description;

    public String getId() {
        return id;
    }

    public String getUploaded_id() {
        return uploaded_id;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDescription() {
        return description;
    }
}
