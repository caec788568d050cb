package in.gov.sydanex.sydanex.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One modal loading dialog for the whole app. Closing it is safe when none is showing, since
 * callers close it on every reply path whether or not they showed it.
 */
public class CommonLoadingDialog {
    private static ProgressDialog progressDialog;

    public static void showLoadingDialog(Activity activity, String message) {
        // A dialog still showing from an earlier call is closed first, so only one is kept.
        closeLoadingDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void closeLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
