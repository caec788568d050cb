/*
 * Mutable holder tying a cluster to state, district, block and gp codes and names, along with the
 * cluster's name, type and status and a msflag value. Unlike ClusterDetailsModel in this package,
 * all thirteen String fields start as the empty string. Getters therefore never return null unless
 * a caller explicitly passes null to a setter. Setters store values unchecked, and toString joins
 * every field into one line in declaration order.
 */
package in.gov.sydanex.sydanex.model;

public class ClusterModel
{
    /**
     * Defaulting to empty text lets code concatenate or compare fields on a fresh instance without
     * null checks, but an unset field cannot be told apart from one deliberately set to an empty
     * value.
     */
    private String cluster_name = "";

    private String gp_code = "";

    private String cluster_type = "";

    private String block_name1 = "";

    private String gp_name = "";

    private String block_name = "";

    private String cluster_status = "";

    /**
     * block_code1 and block_name1 are stored separately from block_code and block_name; no setter
     * keeps either pair in step with the other.
     */
    private String block_code1 = "";

    private String district_code = "";

    /**
     * msflag is held as free text; nothing in this class restricts it to particular values.
     */
    private String msflag = "";

    private String block_code = "";

    private String state_code = "";

    private String cluster_code = "";

    public String getCluster_name ()
    {
        return cluster_name;
    }

    public void setCluster_name (String cluster_name)
    {
        this.cluster_name = cluster_name;
    }

    public String getGp_code ()
    {
        return gp_code;
    }

    public void setGp_code (String gp_code)
    {
        this.gp_code = gp_code;
    }

    public String getCluster_type ()
    {
        return cluster_type;
    }

    public void setCluster_type (String cluster_type)
    {
        this.cluster_type = cluster_type;
    }

    public String getBlock_name1 ()
    {
        return block_name1;
    }

    public void setBlock_name1 (String block_name1)
    {
        this.block_name1 = block_name1;
    }

    public String getGp_name ()
    {
        return gp_name;
    }

    public void setGp_name (String gp_name)
    {
        this.gp_name = gp_name;
    }

    public String getBlock_name ()
    {
        return block_name;
    }

    public void setBlock_name (String block_name)
    {
        this.block_name = block_name;
    }

    public String getCluster_status ()
    {
        return cluster_status;
    }

    public void setCluster_status (String cluster_status)
    {
        this.cluster_status = cluster_status;
    }

    public String getBlock_code1 ()
    {
        return block_code1;
    }

    public void setBlock_code1 (String block_code1)
    {
        this.block_code1 = block_code1;
    }

    public String getDistrict_code ()
    {
        return district_code;
    }

    public void setDistrict_code (String district_code)
    {
        this.district_code = district_code;
    }

    public String getMsflag ()
    {
        return msflag;
    }

    public void setMsflag (String msflag)
    {
        this.msflag = msflag;
    }

    public String getBlock_code ()
    {
        return block_code;
    }

    public void setBlock_code (String block_code)
    {
        this.block_code = block_code;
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
     * For a fresh instance every field prints empty, for example ClassPojo [cluster_name = ,
     * gp_code = , ... because the defaults are empty strings rather than null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [cluster_name = "+cluster_name+", gp_code = "+gp_code+", cluster_type = "+cluster_type+", block_name1 = "+block_name1+", gp_name = "+gp_name+", block_name = "+block_name+", cluster_status = "+cluster_status+", block_code1 = "+block_code1+", district_code = "+district_code+", msflag = "+msflag+", block_code = "+block_code+", state_code = "+state_code+", cluster_code = "+cluster_code+"]";
    }
}
