package in.gov.sydanex.sydanex.model;

/**
 * A GP for the spinners; code 0 is the placeholder row.
 */
public class GpSpinerModel {
    private int gp_code;
    private String gp_name;

    public int getGp_code() {
        return gp_code;
    }

    public void setGp_code(int gp_code) {
        this.gp_code = gp_code;
    }

    public String getGp_name() {
        return gp_name;
    }

    public void setGp_name(String gp_name) {
        this.gp_name = gp_name;
    }

    // ArrayAdapter shows the name.
    @Override
    public String toString() {
        return gp_name;
    }
}
