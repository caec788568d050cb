/*
 * Holds one work record with snake_case field names, as strings reached through getters and
 * setters, plus a toString that lists the core fields. The fifteen fields from work_id to
 * start_date have no initializer and so are null until set, while the name, status and timestamp
 * fields start as empty strings. No value is parsed or checked here.
 */
package in.gov.sydanex.sydanex.model;

/**
 * Unlike WorkModel, this class does not implement Serializable, so Java object serialization of an
 * instance as it stands throws NotSerializableException.
 */
public class WorkModelNew {
    /**
     * These fields start as null, so a getter called before its setter returns null, and string
     * concatenation with such a field yields the text "null".
     */
    private String work_id;
    private String component_id;
    private String work_code;
    private String work_name;
    private String target_date;
    private String gp_code;
    private String subcomponent_id;
    private String sanction_date;
    private String sanction_no;
    /**
     * sanctioned_amount is text, so a caller that needs a number must parse it and handle null,
     * which is the starting value.
     */
    private String sanctioned_amount;
    private String work_description;
    private String district_code;
    private String state_code;
    private String cluster_code;
    private String start_date;
    /**
     * The display names, status and timestamps start as "" rather than null, so callers can call
     * string methods on them without setting them first.
     */
    private String state_name="";
    private String component_name="";
    private String subcomponent="";
    private String status="";
    private String created_on="";
    private String updated_on="";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

    /**
     * cluster_name and district_name are declared between methods, but field position has no
     * effect in Java; like the other name fields, they start as empty strings.
     */
    private String cluster_name="";
    private String district_name="";

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getCluster_name() {
        return cluster_name;
    }

    public void setCluster_name(String cluster_name) {
        this.cluster_name = cluster_name;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getComponent_name() {
        return component_name;
    }

    public void setComponent_name(String component_name) {
        this.component_name = component_name;
    }

    public String getSubcomponent() {
        return subcomponent;
    }

    public void setSubcomponent(String subcomponent) {
        this.subcomponent = subcomponent;
    }


    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getComponent_id() {
        return component_id;
    }

    public void setComponent_id(String component_id) {
        this.component_id = component_id;
    }

    public String getWork_code() {
        return work_code;
    }

    public void setWork_code(String work_code) {
        this.work_code = work_code;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getTarget_date() {
        return target_date;
    }

    public void setTarget_date(String target_date) {
        this.target_date = target_date;
    }

    public String getGp_code() {
        return gp_code;
    }

    public void setGp_code(String gp_code) {
        this.gp_code = gp_code;
    }

    public String getSubcomponent_id() {
        return subcomponent_id;
    }

    public void setSubcomponent_id(String subcomponent_id) {
        this.subcomponent_id = subcomponent_id;
    }

    public String getSanction_date() {
        return sanction_date;
    }

    public void setSanction_date(String sanction_date) {
        this.sanction_date = sanction_date;
    }

    public String getSanction_no() {
        return sanction_no;
    }

    public void setSanction_no(String sanction_no) {
        this.sanction_no = sanction_no;
    }

    public String getSanctioned_amount() {
        return sanctioned_amount;
    }

    public void setSanctioned_amount(String sanctioned_amount) {
        this.sanctioned_amount = sanctioned_amount;
    }

    public String getWork_description() {
        return work_description;
    }

    public void setWork_description(String work_description) {
        this.work_description = work_description;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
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

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * Builds a one-line summary of the fifteen code and detail fields in declaration order under
     * the label ClassPojo, leaving out the names, subcomponent, status and timestamps. With only
     * work_id set to "7", the text starts "ClassPojo [work_id = 7, component_id = null, work_code
     * = null" and ends "start_date = null]".
     */
    @Override
    public String toString() {
        return "ClassPojo [work_id = "+work_id+", component_id = "+component_id+", work_code = "+work_code+", work_name = "+work_name+", target_date = "+target_date+", gp_code = "+gp_code+", subcomponent_id = "+subcomponent_id+", sanction_date = "+sanction_date+", sanction_no = "+sanction_no+", sanctioned_amount = "+sanctioned_amount+", work_description = "+work_description+", district_code = "+district_code+", state_code = "+state_code+", cluster_code = "+cluster_code+", start_date = "+start_date+"]";
    }
}
