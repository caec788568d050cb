package in.gov.sydanex.sydanex.model;

import java.util.ArrayList;

/**
 * Gson target of the cluster details reply (key "cluster"). The list starts empty.
 */
public class ClusterDetailsResponseModel {
    private ArrayList<ClusterDetailsModel> cluster = new ArrayList<>();

    public ArrayList<ClusterDetailsModel> getCluster() {
        return cluster;
    }
}
