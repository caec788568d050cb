/*
 * Serializable record of one work entry: state and cluster codes and names, component and
 * subcomponent ids and names, a work code and stage, a latitude and longitude, a picture path, an
 * upload time and a serial number. Every value is a String, and the class has no toString and no
 * validation. Any numeric or date meaning is left to the code that reads these values.
 */
package in.gov.sydanex.sydanex.model;

import java.io.Serializable;

public class SynchDataModelR implements Serializable {

    /**
     * A single declaration initializes all fifteen fields to empty text, so no getter returns null
     * unless null was passed to its setter. clusterName is the only camelCase name among them.
     */
    String Sl_no = "", state_code = "", cluster_code = "", component_id = "", subcomponent_id = "", work_code = "", work_stage = "", latitude = "", longitude = "",
            pic_path = "", upload_time = "", subcomponent_name = "", component_name = "", state_name = "", clusterName = "";

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getSl_no() {
        return Sl_no;
    }

    /**
     * The field is spelled Sl_no with a capital S, so the lowercase parameter sl_no does not
     * shadow it, and the assignment needs no this prefix.
     */
    public void setSl_no(String sl_no) {
        Sl_no = sl_no;
    }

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
     * Coordinates are stored as text exactly as given, for example 23.5. Converting them with
     * Double.parseDouble is up to the caller, and that call throws on the empty default.
     */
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

    /**
     * pic_path is a plain string; this class neither checks that it points to an existing file nor
     * loads it.
     */
    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getSubcomponent_name() {
        return subcomponent_name;
    }

    public void setSubcomponent_name(String subcomponent_name) {
        this.subcomponent_name = subcomponent_name;
    }

    public String getComponent_name() {
        return component_name;
    }

    public void setComponent_name(String component_name) {
        this.component_name = component_name;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
