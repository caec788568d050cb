/*
 * Holder linking a subcomponent's id and name to a component_id. All three Strings default to
 * empty text, so getters return an empty string rather than null until they are set.
 */
package in.gov.sydanex.sydanex.model;

public class SubComponentModel {
    private String component_id = "";

    private String subcomponent = "";

    private String subcomponent_id = "";

    public String getComponent_id() {
        return component_id;
    }

    public void setComponent_id(String component_id) {
        this.component_id = component_id;
    }

    public String getSubcomponent() {
        return subcomponent;
    }

    public void setSubcomponent(String subcomponent) {
        this.subcomponent = subcomponent;
    }

    public String getSubcomponent_id() {
        return subcomponent_id;
    }

    public void setSubcomponent_id(String subcomponent_id) {
        this.subcomponent_id = subcomponent_id;
    }

    /**
     * A fresh instance prints ClassPojo [component_id = , subcomponent = , subcomponent_id = ]
     * because every field is still an empty string.
     */
    @Override
    public String toString() {
        return "ClassPojo [component_id = " + component_id + ", subcomponent = " + subcomponent + ", subcomponent_id = " + subcomponent_id + "]";
    }
}
