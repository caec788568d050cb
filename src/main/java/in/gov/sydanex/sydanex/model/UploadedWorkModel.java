/*
 * Serializable description of one work item. It records where the work is (state, district,
 * cluster and gp codes and names) and what it is (component, subcomponent, name and description).
 * It also holds schedule and sanction details, costs, coordinates, an upload time, an uploaded
 * value and an attached list of UploadedWorkPictureModel entries. All values are Strings, kept
 * exactly as set with no parsing or validation. The twenty-one fields of the first declaration
 * default to empty text, while the six fields of the second declaration and the picture list
 * default to null, so callers must null-check those seven getters on a partly filled instance.
 */
package in.gov.sydanex.sydanex.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadedWorkModel implements Serializable {
    /**
     * Every field in this declaration starts as empty text, so its getter returns an empty string
     * rather than null on a fresh instance. The accessor names mirror these field names, so
     * renaming a field also renames its getter and setter as callers see them.
     */
    String DistrictName = "", stateName = "", ClusteName = "", componentName = "", SubComponentName = "", workName = "",
            startDate = "", targetedDate = "", senctionNo = "", sanctionDate = "", sanctionAmopunt = "", estimatedCost = "",
            workDescription = "", gp_code = "", sanction_no = "", lattitude = "", longitutde = "", upload_time = "", uploaded = "", state_code = "", clusterCode = "";
    /**
     * These six fields have no initializer and stay null until set, unlike the fields declared
     * above.
     */
    String district_code, sl_no, work_code, work_stage, component_id, subcomponent_id;
    /**
     * The picture list is null until setUploadedWorkPictureModelArrayList runs. If this object is
     * Java-serialized with a non-null list, UploadedWorkPictureModel must itself be Serializable,
     * or writing fails with NotSerializableException.
     */
    ArrayList<UploadedWorkPictureModel> uploadedWorkPictureModelArrayList;

    public String getState_code() {
        return state_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public String getClusterCode() {
        return clusterCode;
    }

    public void setClusterCode(String clusterCode) {
        this.clusterCode = clusterCode;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public String getSl_no() {
        return sl_no;
    }

    public void setSl_no(String sl_no) {
        this.sl_no = sl_no;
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

    public String getDistrictName() {
        return DistrictName;
    }

    /**
     * Capitalized field names such as DistrictName, ClusteName and SubComponentName differ from
     * their lowercase parameters, so these setters assign directly without this.
     */
    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getClusteName() {
        return ClusteName;
    }

    public void setClusteName(String clusteName) {
        ClusteName = clusteName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getSubComponentName() {
        return SubComponentName;
    }

    public void setSubComponentName(String subComponentName) {
        SubComponentName = subComponentName;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTargetedDate() {
        return targetedDate;
    }

    public void setTargetedDate(String targetedDate) {
        this.targetedDate = targetedDate;
    }

    public String getSenctionNo() {
        return senctionNo;
    }

    /**
     * senctionNo and sanction_no are two separate fields; setting either leaves the other
     * unchanged, so a reader must use whichever one its writer filled.
     */
    public void setSenctionNo(String senctionNo) {
        this.senctionNo = senctionNo;
    }

    public String getSanctionDate() {
        return sanctionDate;
    }

    public void setSanctionDate(String sanctionDate) {
        this.sanctionDate = sanctionDate;
    }

    public String getSanctionAmopunt() {
        return sanctionAmopunt;
    }

    public void setSanctionAmopunt(String sanctionAmopunt) {
        this.sanctionAmopunt = sanctionAmopunt;
    }

    public String getEstimatedCost() {
        return estimatedCost;
    }

    public void setEstimatedCost(String estimatedCost) {
        this.estimatedCost = estimatedCost;
    }

    public String getWorkDescription() {
        return workDescription;
    }

    public void setWorkDescription(String workDescription) {
        this.workDescription = workDescription;
    }

    public String getGp_code() {
        return gp_code;
    }

    public void setGp_code(String gp_code) {
        this.gp_code = gp_code;
    }

    public String getSanction_no() {
        return sanction_no;
    }

    public void setSanction_no(String sanction_no) {
        this.sanction_no = sanction_no;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitutde() {
        return longitutde;
    }

    public void setLongitutde(String longitutde) {
        this.longitutde = longitutde;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getUploaded() {
        return uploaded;
    }

    /**
     * uploaded is free text; nothing in this class restricts it to particular values.
     */
    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    public ArrayList<UploadedWorkPictureModel> getUploadedWorkPictureModelArrayList() {
        return uploadedWorkPictureModelArrayList;
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show up through the getter, and the reverse holds too.
     */
    public void setUploadedWorkPictureModelArrayList(ArrayList<UploadedWorkPictureModel> uploadedWorkPictureModelArrayList) {
        this.uploadedWorkPictureModelArrayList = uploadedWorkPictureModelArrayList;
    }
}
