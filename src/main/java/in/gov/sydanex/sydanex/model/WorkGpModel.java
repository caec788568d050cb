/*
 * Mutable holder tying one work item, identified by work_id and work_code and named by work_name,
 * to its component and sub-component ids. It also records the gp, district, state and cluster the
 * work belongs to, along with creation and update timestamps. All fourteen fields are Strings
 * without initializers, so each reads as null until set. No method validates or converts values.
 */
package in.gov.sydanex.sydanex.model;

public class WorkGpModel
{
    /**
     * work_id and work_code are stored separately; nothing here derives one from the other or
     * keeps them consistent.
     */
    private String work_id;

    private String component_id;

    private String work_code;

    private String work_name;

    /**
     * The field is named sub_component_id here, while SubComponentModel and SynchDataModelR use
     * subcomponent_id, so code copying values between them must map the two names by hand.
     */
    private String sub_component_id;

    private String gp_code;

    private String gp_name;

    private String district_name;

    private String state_name;

    private String district_code;

    /**
     * Both timestamps are plain text kept exactly as supplied, so ordering or comparing them needs
     * parsing by the caller. Comparing the raw strings orders them correctly only if every value
     * shares one fixed-width format.
     */
    private String creation_datetime;

    private String updation_datetime;

    private String state_code;

    private String cluster_code;

    public String getWork_id ()
    {
        return work_id;
    }

    public void setWork_id (String work_id)
    {
        this.work_id = work_id;
    }

    public String getComponent_id ()
    {
        return component_id;
    }

    public void setComponent_id (String component_id)
    {
        this.component_id = component_id;
    }

    public String getWork_code ()
    {
        return work_code;
    }

    public void setWork_code (String work_code)
    {
        this.work_code = work_code;
    }

    public String getWork_name ()
    {
        return work_name;
    }

    public void setWork_name (String work_name)
    {
        this.work_name = work_name;
    }

    public String getSub_component_id ()
    {
        return sub_component_id;
    }

    public void setSub_component_id (String sub_component_id)
    {
        this.sub_component_id = sub_component_id;
    }

    public String getGp_code ()
    {
        return gp_code;
    }

    public void setGp_code (String gp_code)
    {
        this.gp_code = gp_code;
    }

    public String getGp_name ()
    {
        return gp_name;
    }

    public void setGp_name (String gp_name)
    {
        this.gp_name = gp_name;
    }

    public String getDistrict_name ()
    {
        return district_name;
    }

    public void setDistrict_name (String district_name)
    {
        this.district_name = district_name;
    }

    public String getState_name ()
    {
        return state_name;
    }

    public void setState_name (String state_name)
    {
        this.state_name = state_name;
    }

    public String getDistrict_code ()
    {
        return district_code;
    }

    public void setDistrict_code (String district_code)
    {
        this.district_code = district_code;
    }

    public String getCreation_datetime ()
    {
        return creation_datetime;
    }

    public void setCreation_datetime (String creation_datetime)
    {
        this.creation_datetime = creation_datetime;
    }

    public String getUpdation_datetime ()
    {
        return updation_datetime;
    }

    public void setUpdation_datetime (String updation_datetime)
    {
        this.updation_datetime = updation_datetime;
    }

    public String getState_code ()
    {
        return state_code;
    }

    public void setState_code (String state_code)
    {
        this.state_code = state_code;
    }

    public String getCluster_code ()
    {
        return cluster_code;
    }

    public void setCluster_code (String cluster_code)
    {
        this.cluster_code = cluster_code;
    }

    /**
     * Prints fields in declaration order. With nothing set it yields ClassPojo [work_id = null,
     * component_id = null, ... because a null concatenates as the text null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [work_id = "+work_id+", component_id = "+component_id+", work_code = "+work_code+", work_name = "+work_name+", sub_component_id = "+sub_component_id+", gp_code = "+gp_code+", gp_name = "+gp_name+", district_name = "+district_name+", state_name = "+state_name+", district_code = "+district_code+", creation_datetime = "+creation_datetime+", updation_datetime = "+updation_datetime+", state_code = "+state_code+", cluster_code = "+cluster_code+"]";
    }
}
