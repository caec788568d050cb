/*
 * Holds a district's code and name. The spinner shows the name through toString, and the selected
 * code is read back with getDistrict_code.
 */
package in.gov.sydanex.sydanex;

/**
 * A DISTRICT row for the spinners.
 */
public class district {
    Integer district_code;
    String district_name;

    public Integer getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(Integer district_code) {
        this.district_code = district_code;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    // ArrayAdapter shows the name.
    @Override
    public String toString() {
        return district_name;
    }
}
