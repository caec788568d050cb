/*
 * Holds server address strings as static constants; getBaseurl returns the same baseurl through an
 * instance.
 */
package in.gov.sydanex.sydanex;

public class apiurl {
    public static final String image_path_url = "http://geotag-portal.example/geo_tag_image/";
    public static final String baseurl = "http://geotag-portal.example/index.php/Rurbanapi_test/";
    public static final String ip = "http://geotag-portal.example/index.php/";
    public String getBaseurl(){
        return baseurl;
    }
}
