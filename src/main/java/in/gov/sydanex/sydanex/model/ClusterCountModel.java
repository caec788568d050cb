/*
 * Plain holder pairing a cluster_code with a state_code as Strings; both package-private fields
 * start as null until their setters run.
 */
package in.gov.sydanex.sydanex.model;

public class ClusterCountModel {
    String cluster_code;
    String state_code;

    public String getCluster_code() {
        return cluster_code;
    }

    public void setCluster_code(String cluster_code) {
        this.cluster_code = cluster_code;
    }

    public String getState_code() {
        return state_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }
}
