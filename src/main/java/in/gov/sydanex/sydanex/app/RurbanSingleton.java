/*
 * Holds the app version code string in one lazily created, shared instance returned by
 * getInstance, built on the first call and reused after that.
 */
package in.gov.sydanex.sydanex.app;

public class RurbanSingleton {

    private String app_version_code;

    public String getApp_version_code() {
        return app_version_code;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }





    private static RurbanSingleton instance;

    public RurbanSingleton(){}

    public static RurbanSingleton getInstance(){
        if(instance == null){
            instance = new RurbanSingleton();
        }
        return instance;
    }
}
