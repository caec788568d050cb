package in.gov.sydanex.sydanex;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Static helpers for the fine-location permission: checkPermission reports whether it is granted,
 * and requestPermission either shows an explanation toast or asks the system for it.
 */
public class CheckPermission {

    public static boolean checkPermission(Activity activity){
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only the else branch makes a real request. Its result comes back to the activity's
     * onRequestPermissionsResult with the given request code, while the rationale branch shows a
     * toast and triggers no callback.
     */
    public static void requestPermission(Activity activity, int PERMISSION_REQUEST_CODE){
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.ACCESS_FINE_LOCATION)){

            Toast.makeText(activity,
                    "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.",
                    Toast.LENGTH_LONG).show();

        } else {

            ActivityCompat.requestPermissions(activity,new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);

        }
    }
}
