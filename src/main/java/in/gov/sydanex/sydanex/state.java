package in.gov.sydanex.sydanex;

/**
 * A STATE row for the spinners. The code is Integer because callers call toString() on it.
 */
public class state {
    Integer state_code;
    String state_name;

    public Integer getState_code() {
        return state_code;
    }

    public void setState_code(Integer state_code) {
        this.state_code = state_code;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    // ArrayAdapter shows the name.
    @Override
    public String toString() {
        return state_name;
    }
}
