/*
 * Mutable data holder describing one cluster mostly by names and descriptive text: state, district
 * and block names, the cluster's name, code, status, type and type name, its phase, and population
 * and total counts. Each of the fifteen fields is a String with no initializer, so every getter
 * returns null until its setter has run. Setters store whatever they are given, with no checks or
 * conversion. toString joins all fields into one readable line.
 */
package in.gov.sydanex.sydanex.model;

public class ClusterDetailsModel
{
    /**
     * Fields are declared without defaults, so a freshly built instance holds null everywhere, and
     * toString prints each unset field as the text null.
     */
    private String bdo_name;

    private String block_hq;

    private String block_name;

    /**
     * block_name1 is stored independently of block_name; setting one never changes the other, so
     * callers must fill each one they need.
     */
    private String block_name1;

    private String cluster_code;

    private String cluster_name;

    private String cluster_status;

    private String cluster_type;

    private String cluster_type_name;

    private String district_name;

    private String dws_agency;

    /**
     * gp_population and total_gp are kept as Strings, so any arithmetic on them needs the caller
     * to parse them first, and a null, blank or non-numeric value would make that parse fail.
     */
    private String gp_population;

    private String phase;

    private String state_name;

    private String total_gp;

    public String getPhase ()
    {
        return phase;
    }

    public void setPhase (String phase)
    {
        this.phase = phase;
    }

    public String getCluster_name ()
    {
        return cluster_name;
    }

    public void setCluster_name (String cluster_name)
    {
        this.cluster_name = cluster_name;
    }

    public String getBdo_name ()
    {
        return bdo_name;
    }

    public void setBdo_name (String bdo_name)
    {
        this.bdo_name = bdo_name;
    }

    public String getCluster_type_name ()
    {
        return cluster_type_name;
    }

    public void setCluster_type_name (String cluster_type_name)
    {
        this.cluster_type_name = cluster_type_name;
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

    public String getDistrict_name ()
    {
        return district_name;
    }

    public void setDistrict_name (String district_name)
    {
        this.district_name = district_name;
    }

    public String getBlock_name ()
    {
        return block_name;
    }

    public void setBlock_name (String block_name)
    {
        this.block_name = block_name;
    }

    public String getGp_population ()
    {
        return gp_population;
    }

    public void setGp_population (String gp_population)
    {
        this.gp_population = gp_population;
    }

    public String getTotal_gp ()
    {
        return total_gp;
    }

    public void setTotal_gp (String total_gp)
    {
        this.total_gp = total_gp;
    }

    public String getCluster_status ()
    {
        return cluster_status;
    }

    public void setCluster_status (String cluster_status)
    {
        this.cluster_status = cluster_status;
    }

    public String getState_name ()
    {
        return state_name;
    }

    public void setState_name (String state_name)
    {
        this.state_name = state_name;
    }

    public String getBlock_hq ()
    {
        return block_hq;
    }

    public void setBlock_hq (String block_hq)
    {
        this.block_hq = block_hq;
    }

    public String getDws_agency ()
    {
        return dws_agency;
    }

    public void setDws_agency (String dws_agency)
    {
        this.dws_agency = dws_agency;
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
     * Output follows the accessor order rather than the field order, starting with phase and
     * ending with cluster_code. For example, an empty instance yields ClassPojo [phase = null,
     * cluster_name = null, ... because string concatenation renders null as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [phase = "+phase+", cluster_name = "+cluster_name+", bdo_name = "+bdo_name+", cluster_type_name = "+cluster_type_name+", cluster_type = "+cluster_type+", block_name1 = "+block_name1+", district_name = "+district_name+", block_name = "+block_name+", gp_population = "+gp_population+", total_gp = "+total_gp+", cluster_status = "+cluster_status+", state_name = "+state_name+", block_hq = "+block_hq+", dws_agency = "+dws_agency+", cluster_code = "+cluster_code+"]";
    }
}
