package in.gov.sydanex.sydanex;

/**
 * A CLUSTER row for the spinners. The code is Integer because callers call toString() on it.
 */
public class cluster {
    Integer cluster_code;
    String cluster_name;

    public Integer getCluster_code() {
        return cluster_code;
    }

    public void setCluster_code(Integer cluster_code) {
        this.cluster_code = cluster_code;
    }

    public void setCluster_name(String cluster_name) {
        this.cluster_name = cluster_name;
    }

    // ArrayAdapter shows the name.
    @Override
    public String toString() {
        return cluster_name;
    }
}
