/*
 * Stores the user's session and sync settings as string values in the private shared-preferences
 * file Rurban_pref, with one getter and setter pair per key. One editor is opened in the
 * constructor and reused by every setter. Each setter commits at once, so the value is written
 * before the setter returns. Every getter returns an empty string for a key never stored, except
 * the API URL, which falls back to a built-in base URL. Flags such as login and sync state are
 * kept as strings rather than booleans.
 */
package in.gov.sydanex.sydanex;

import android.content.Context;
import android.content.SharedPreferences;

public class RurbanSoftPreference {
    SharedPreferences rurnabsoftpreference; // Shared Preferences reference
    SharedPreferences.Editor editor;        // Editor reference for Shared preferences
    // File name
    private static final String PREF_NAME = "Rurban_pref";
    //Context
    Context context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    //Global Keyes...................
    public static final String KEY_API_URL = "api_url";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_TOKEN_CODE = "token";
    public static final String KEY_CLUSTER_CODE = "cluster_code";
    public static final String KEY_STATE_CODE = "state_code";
    public static final String KEY_DISTRICT_CODE= "district_code";
    public static final String KEY_NAME= "name";
    public static final String KEY_IS_MASTER_DATA_API_HITTED = "master_data_api_hitted";
    public static final String KEY_USER_NAME= "user_name";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_IS_LOGED_IN = "is_logedin";
    public static final String KEY_DATA_SYNC = "data_sync";

    // Constructor of App
    public RurbanSoftPreference(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app; the single editor taken here is
        // shared by all setters and by user_logout.
        rurnabsoftpreference = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = rurnabsoftpreference.edit();
    }

    public String getKeyImageUrl(){
        return rurnabsoftpreference.getString(KEY_IMAGE_URL,"");
    }
    public void setKeyImageUrl(String imageUrl){
        editor.putString(KEY_IMAGE_URL,imageUrl);
        editor.commit();
    }

    public String getKeyApiUrl(){
        // Used whenever no URL has been saved, including after user_logout clears the file;
        // callers append an endpoint path such as getWork/ to this base.
        return rurnabsoftpreference.getString(KEY_API_URL,"http://api-server.example/rurbansoft/index.php/Rurbanapi_test/");
    }
    public String getKeyDataSync(){
        return rurnabsoftpreference.getString(KEY_DATA_SYNC,"");
    }
    /**
     * The sync screen clears this to an empty string before a download and sets it to yes once a
     * download completes or the user skips it.
     */
    public void setKeyDataSync(String dataSync){
        editor.putString(KEY_DATA_SYNC,dataSync);
        editor.commit();
    }
    public void setKeyApiUrl(String apiUrl){
        editor.putString(KEY_API_URL,apiUrl);
        editor.commit();
    }

    /**
     * The sync screen sends this value as the token request header on each API call.
     */
    public String getKeyTokenCode(){
        return rurnabsoftpreference.getString(KEY_TOKEN_CODE,"");
    }
    public void setKeyTokenCode(String tokenCode){
        editor.putString(KEY_TOKEN_CODE,tokenCode);
        editor.commit();
    }

    public String getKeyClusterCode(){
        return rurnabsoftpreference.getString(KEY_CLUSTER_CODE,"");
    }
    public void setClusterCode(String cluster_code){
        editor.putString(KEY_CLUSTER_CODE,cluster_code);
        editor.commit();
    }

    public String getKeyStateCode(){
        return rurnabsoftpreference.getString(KEY_STATE_CODE,"");
    }
    public void setStateCode(String stateCode){
        editor.putString(KEY_STATE_CODE,stateCode);
        editor.commit();
    }

    public String getKeyDistrictCode(){
        return rurnabsoftpreference.getString(KEY_DISTRICT_CODE,"");
    }
    public void setDistrictCode(String districtCode){
        editor.putString(KEY_DISTRICT_CODE,districtCode);
        editor.commit();
    }

    public String getKeyName(){
        return rurnabsoftpreference.getString(KEY_NAME,"");
    }
    public void setKeyName(String name){
        editor.putString(KEY_NAME,name);
        editor.commit();
    }

    public String getKeyIsMasterDataApiHitted(){
        return rurnabsoftpreference.getString(KEY_IS_MASTER_DATA_API_HITTED,"");
    }
    public void setKeyIsMasterDataApiHitted(String is_master_api_hitted){
        editor.putString(KEY_IS_MASTER_DATA_API_HITTED, is_master_api_hitted);
        editor.commit();
    }

    public String getKeyUserName(){
        return rurnabsoftpreference.getString(KEY_USER_NAME,"");
    }
    public void setKeyUserName(String user_name){
        editor.putString(KEY_USER_NAME,user_name);
        editor.commit();
    }

    public String getKeyUserId(){
        return rurnabsoftpreference.getString(KEY_USER_ID,"");
    }
    public void setKeyUserId(String user_id){
        editor.putString(KEY_USER_ID,user_id);
        editor.commit();
    }

    /**
     * The sync screen resets this to an empty string when the server rejects a request.
     */
    public String getKeyIsLogedIn(){
        return rurnabsoftpreference.getString(KEY_IS_LOGED_IN,"");
    }
    public void setKeyIsLogedIn(String is_loged_in){
        editor.putString(KEY_IS_LOGED_IN,is_loged_in);
        editor.commit();
    }

    /**
     * Clears every key in the file, not only the user fields, so afterwards the token, codes and
     * any saved API URL are gone and each getter returns its default.
     */
    public void user_logout(){
        editor.clear();
        editor.commit();
    }

}
