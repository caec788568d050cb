/*
 * Gson fills each field from the reply key with the same name, and any key missing from the reply
 * leaves its field null. Only the state, district and cluster codes have setters, so these three
 * can be changed after parsing. Every other field can only be read.
 */
package in.gov.sydanex.sydanex.model;

/**
 * The user_data object of the login reply; every value is text, as the server sends it.
 */
public class LoginUserModel {
    private String user_id;
    private String user_name;
    private String name;
    private String password;
    private String state_code;
    private String district_code;
    private String cluster_code;
    private String mobile_no;
    private String role_id;
    private String salt;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getState_code() {
        return state_code;
    }

    /**
     * Changing this code, or the district or cluster code below, has no effect on the reply text
     * it was parsed from.
     */
    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public String getCluster_code() {
        return cluster_code;
    }

    public void setCluster_code(String cluster_code) {
        this.cluster_code = cluster_code;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getSalt() {
        return salt;
    }
}
