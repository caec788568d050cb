/*
 * Holds one work record as plain strings: sanction details, dates, costs, the state, district,
 * cluster, component and sub-component it falls under, its codes and ids, stage, coordinates and
 * status timestamps. Each field has its own getter and setter, and nothing is parsed or checked,
 * so amounts, dates and coordinates stay in whatever text form was set. Every field starts as an
 * empty string, so a fresh instance returns "" from each getter until a setter stores something
 * else, including null.
 */
package in.gov.sydanex.sydanex.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance pass through Java object serialization, and
 * every field is a String, so all of them can be serialized as declared.
 */
public class WorkModel implements Serializable
{
    /**
     * The fields from here to district_code, except status through gps, have package access, so
     * classes in this package can read and write them directly without going through the setters.
     */
    String senctionNo="";
    String startDate="";
    String targetedDate="";
    String sanctionDate="";
    /**
     * Amounts and costs are kept as text, so a caller that needs a number must parse it and handle
     * the empty string, which is the starting value.
     */
    String sanctionAmopunt="";
    String estimatedCost="";
    String workDescription="";
    String DistrictName="";
    String stateName="";
    String ClusteName="";
    String componentName="";
    String SubComponentName="";
    String workCode="";
    String workName="";
    String workId="";
    String stateCode="";
    String clusterCode="";
    String subcomponentId="";
    String componentId="";
    String  gp_code="";
    /**
     * sanction_no is a separate field from senctionNo with its own accessors, and setting one
     * leaves the other unchanged, so a reader must use the same one its writer filled.
     */
    String sanction_no="";
    String work_stage="";
    /**
     * Latitude and longitude are held as strings here, separate from gps, which is another
     * independent string field.
     */
    String lattidude="";
    String longitude="";
    /**
     * These private fields can be reached only through their accessors, unlike the package-visible
     * fields above.
     */
    private String status="";
    private String created_on="";
    private String updated_on="";
    private String serial_no="";

    private String gps="";
    String district_code="";


    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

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

    public String getLattidude() {
        return lattidude;
    }

    public void setLattidude(String lattidude) {
        this.lattidude = lattidude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getWork_stage() {
        return work_stage;
    }

    public void setWork_stage(String work_stage) {
        this.work_stage = work_stage;
    }

    public String getSanction_no() {
        return sanction_no;
    }

    public void setSanction_no(String sanction_no) {
        this.sanction_no = sanction_no;
    }

    public String getGp_code() {
        return gp_code;
    }

    public void setGp_code(String gp_code) {
        this.gp_code = gp_code;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public String getSenctionNo() {
        return senctionNo;
    }

    public void setSenctionNo(String senctionNo) {
        this.senctionNo = senctionNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getWorkDescription() {
        return workDescription;
    }

    public void setWorkDescription(String workDescription) {
        this.workDescription = workDescription;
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

    public String getDistrictName() {
        return DistrictName;
    }

    /**
     * The field is DistrictName with a capital D, so the parameter districtName does not shadow it
     * and no this prefix is needed; setClusteName and setSubComponentName work the same way.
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

    public String getWorkCode() {
        return workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getClusterCode() {
        return clusterCode;
    }

    public void setClusterCode(String clusterCode) {
        this.clusterCode = clusterCode;
    }

    public String getSubcomponentId() {
        return subcomponentId;
    }

    public void setSubcomponentId(String subcomponentId) {
        this.subcomponentId = subcomponentId;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }
}
