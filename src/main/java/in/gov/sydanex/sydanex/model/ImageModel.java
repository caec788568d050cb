/*
 * Holds one captured photo: its image url, its text, its coordinates as text, and the two sizes
 * recorded before and after compression. Every field has a getter and a setter. The strings start
 * null and the sizes start at 0.
 */
package in.gov.sydanex.sydanex.model;

/**
 * A photo captured in WorkDataUpload before it is saved to WORK_IMAGE_TAB. Note the spelling:
 * lattitude, but longitude.
 */
public class ImageModel {
    private String imageUrl;
    private String txt;
    private String lattitude;
    private String longitude;
    /**
     * Both sizes stay 0 until they are set; nothing in this class computes or compares them.
     */
    private float beforeCompressionSize;
    private float afterCompressionSize;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public float getBeforeCompressionSize() {
        return beforeCompressionSize;
    }

    public void setBeforeCompressionSize(float beforeCompressionSize) {
        this.beforeCompressionSize = beforeCompressionSize;
    }

    public float getAfterCompressionSize() {
        return afterCompressionSize;
    }

    public void setAfterCompressionSize(float afterCompressionSize) {
        this.afterCompressionSize = afterCompressionSize;
    }
}
