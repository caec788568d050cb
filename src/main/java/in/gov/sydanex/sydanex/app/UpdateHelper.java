/*
 * Used as UpdateHelper.with(context).onUpdateCheck(listener).check(). The with method builds the
 * helper, and onUpdateCheck stores the listener and returns the same helper. The check method then
 * sends one GET through Volley, and its reply runs the version comparison. Set the listener before
 * calling check, because the success path calls it without a null test.
 */
package in.gov.sydanex.sydanex.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.gov.sydanex.sydanex.RurbanSoftPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the API server for the newest app version ("getAppVersion", reply
 * {"version_code": 12, "url": "..."}) and calls the listener with the url when that version is
 * higher than the installed versionCode. Nothing is called when it is not, or on any error.
 */
public class UpdateHelper {

    public interface OnUpdateCheckListener {
        void onUpdateCheckListener(String urlApp);
    }

    private Context context;
    private OnUpdateCheckListener onUpdateCheckListener;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    public static UpdateHelper with(Context context) {
        return new UpdateHelper(context);
    }

    public UpdateHelper onUpdateCheck(OnUpdateCheckListener onUpdateCheckListener) {
        this.onUpdateCheckListener = onUpdateCheckListener;
        return this;
    }

    public void check() {
        RurbanSoftPreference rurbanSoftPreference = new RurbanSoftPreference(context);
        // The base URL is taken from preferences as stored, and the endpoint name is appended
        // directly to it.
        String url = rurbanSoftPreference.getKeyApiUrl() + "getAppVersion";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If version_code is missing or not a number, getInt throws
                            // JSONException; the catch only prints the trace, so the listener is
                            // not called.
                            int latestVersionCode = jsonObject.getInt("version_code");
                            // The installed versionCode comes from the package manager for this
                            // app's own package name.
                            int installedVersionCode = context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0).versionCode;
                            // The test is strictly greater. With 12 from the server and 11
                            // installed, the listener gets the url; with 12 and 12, nothing
                            // happens.
                            if (latestVersionCode > installedVersionCode) {
                                onUpdateCheckListener.onUpdateCheckListener(jsonObject.getString("url"));
                            }
                        } catch (JSONException | PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("UPDATE CHECK ERROR======" + error.getMessage());
                    }
                });
        // Each check creates its own request queue on the given context.
        Volley.newRequestQueue(context).add(stringRequest);
    }
}
