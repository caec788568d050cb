package in.gov.sydanex.sydanex;

/**
 * The USER row read back by dbHelper.getUser(). The codes are int (0 when absent); a String
 * return type would pick other dbHelper overloads.
 */
public class user {
    String user_name;
    String password;
    String name;
    int state_code;
    int district_code;
    int cluster_code;
    int logged_in;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState_code() {
        return state_code;
    }

    public void setState_code(int state_code) {
        this.state_code = state_code;
    }

    public int getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(int district_code) {
        this.district_code = district_code;
    }

    public int getCluster_code() {
        return cluster_code;
    }

    public void setCluster_code(int cluster_code) {
        this.cluster_code = cluster_code;
    }

    public void setLogged_in(int logged_in) {
        this.logged_in = logged_in;
    }
}
