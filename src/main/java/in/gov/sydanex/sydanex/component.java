/*
 * Holds one component's id and name; toString gives the name.
 */
package in.gov.sydanex.sydanex;

public class component {
    int component_id;
    String component_name;

    public int getComponent_id() {
        return component_id;
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException.
     */
    public void setComponent_id(Integer component_id) {
        this.component_id = component_id;
    }

    public String getComponent_name() {
        return component_name;
    }

    public void setComponent_name(String component_name) {
        this.component_name = component_name;
    }

    @Override
    public String toString() {
        // Returns null while no name has been set.
        return component_name;
    }
}
