package in.gov.sydanex.sydanex.model;

import java.io.Serializable;

/**
 * A WORK_IMAGE_TAB row read back by dbHelper.getUploadedImage. Serializable because it travels
 * inside UploadedWorkModel in a Bundle. The setters follow the column spellings lattitude and
 * longitutde.
 */
public class UploadedWorkPictureModel implements Serializable {
    private String id;
    private String uploaded_id;
    private String picture_path;
    private String lattitude;
    private String longitutde;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public void setLongitutde(String longitutde) {
        this.longitutde = longitutde;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
