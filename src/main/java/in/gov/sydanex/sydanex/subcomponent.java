/*
 * Holds a subcomponent's own id, the id of its parent component, and its name; toString gives the
 * name.
 */
package in.gov.sydanex.sydanex;

public class subcomponent {
    /**
     * The ids are boxed Integers, so they stay null until set, and callers that unbox them must
     * check for null first.
     */
    Integer subcomponent_id;
    Integer component_id;
    String subcomponent_name;

    public Integer getSubcomponent_id() {
        return subcomponent_id;
    }

    public void setSubcomponent_id(Integer subcomponent_id) {
        this.subcomponent_id = subcomponent_id;
    }

    public Integer getComponent_id() {
        return component_id;
    }

    public void setComponent_id(Integer component_id) {
        this.component_id = component_id;
    }

    public String getSubcomponent_name() {
        return subcomponent_name;
    }

    public void setSubcomponent_name(String subcomponent_name) {
        this.subcomponent_name = subcomponent_name;
    }

    @Override
    public String toString() {
        // Returns null while no name has been set; an ArrayAdapter would then show the text "null"
        // for this row.
        return subcomponent_name;
    }
}
