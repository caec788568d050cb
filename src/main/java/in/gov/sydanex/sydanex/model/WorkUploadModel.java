/*
 * Carries one capture for a work: its identifying codes, the stage, latitude and longitude,
 * capture time and username, each as a string with a getter and setter. No field has an
 * initializer, so each is null until set, and nothing is validated here.
 */
package in.gov.sydanex.sydanex.model;

public class WorkUploadModel {
    /**
     * These fields have package access, so classes in this package can set them without the
     * setters.
     */
    String work_code;
    String state_code;
    String cluster_code;
    String component_id;
    String subcomponent_id;

    public String getState_code() {
        return state_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public String getCluster_code() {
        return cluster_code;
    }

    public void setCluster_code(String cluster_code) {
        this.cluster_code = cluster_code;
    }

    public String getComponent_id() {
        return component_id;
    }

    public void setComponent_id(String component_id) {
        this.component_id = component_id;
    }

    public String getSubcomponent_id() {
        return subcomponent_id;
    }

    public void setSubcomponent_id(String subcomponent_id) {
        this.subcomponent_id = subcomponent_id;
    }

    public String getWork_code() {
        return work_code;
    }

    public void setWork_code(String work_code) {
        this.work_code = work_code;
    }

    public String getWork_stage() {
        return work_stage;
    }

    public void setWork_stage(String work_stage) {
        this.work_stage = work_stage;
    }

    /**
     * These fields are declared after some accessors, which Java allows regardless of position,
     * and they start as null like the rest.
     */
    String work_stage;
    String latitude;
    String longitude;
    String capture_time;
    String username;

    public String getLatitude() {
        return latitude;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getCapture_time() {
        return capture_time;
    }
    public void setCapture_time(String capture_time) {
        this.capture_time = capture_time;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

}
