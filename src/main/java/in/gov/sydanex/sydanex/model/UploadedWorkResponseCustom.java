/*
 * Filled by hand through setters, one field at a time. It joins a picture's id, coordinates and
 * description with the date, user name and name of the upload that contains it.
 */
package in.gov.sydanex.sydanex.model;

/**
 * One uploaded picture with its upload's date and uploader, flattened for UploadedImageViewAdapter.
 */
public class UploadedWorkResponseCustom {
    private String id;
    /**
     * Spelled latitude, like UploadedWorkResponseImage, not lattitude like the models read from
     * the table.
     */
    private String latitude;
    private String longitude;
    private String uploaded_id;
    private String picture_path;
    /**
     * The names here differ from UploadedWorkResponseData: upload_date is upload_time there, and
     * userName is user_name there. Data cannot be moved between the two classes by matching field
     * names.
     */
    private String upload_date;
    private String userName;
    private String name;
    private String description;

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUploaded_id(String uploaded_id) {
        this.uploaded_id = uploaded_id;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getUpload_date() {
        return upload_date;
    }

    public void setUpload_date(String upload_date) {
        this.upload_date = upload_date;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
