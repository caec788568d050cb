/*
 * Serializable holder of six String fields: an info type, a state code and name, a cluster code
 * and name, and a work count kept as text rather than a number.
 */
package in.gov.sydanex.sydanex.model;

import java.io.Serializable;

public class NotificationModel implements Serializable {
    /**
     * All six fields share one package-private declaration with no initializers, so each reads as
     * null until set; classes in the same package can also read and write them directly, bypassing
     * the accessors.
     */
    String infoType, clusterName, stateCode, clusterCode, stateName, workCount;

    public String getWorkCount() {
        return workCount;
    }

    public void setWorkCount(String workCount) {
        this.workCount = workCount;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getClusterCode() {
        return clusterCode;
    }

    public void setClusterCode(String clusterCode) {
        this.clusterCode = clusterCode;
    }
}
