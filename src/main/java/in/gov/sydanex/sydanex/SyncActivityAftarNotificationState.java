/*
 * Lets the user pick a cluster in the state named by a NotificationModel passed in the launching
 * Intent, then downloads that cluster's works and its WorkGp rows into the local database.
 * onCreate fills the spinner from dbHelper, and the download button starts loadwork, whose status
 * 1 or 0 response goes on to call loadWorkGp, so the two Volley requests run one after the other.
 * The loading dialog opened in loadwork stays up across both requests and is closed on whichever
 * path ends the chain. Any status other than 1 or 0 from either endpoint wipes the local tables
 * and login preferences and sends the user to LoginActivity.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.gov.sydanex.sydanex.model.NotificationModel;
import in.gov.sydanex.sydanex.model.WorkGpResponseModel;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivityAftarNotificationState  extends AppCompatActivity {


    MaterialSpinner clusterSpinner;

    /**
     * Last item picked in the spinner, set by the selection listener.
     */
    cluster clusterModel;

    /**
     * Selected cluster code as text; the download click compares it with "0" and passes it to
     * loadwork and loadWorkGp.
     */
    String cluster_code_str;
    int cluster_code_int;
    String state_code_str;
    int state_code_int;

    ArrayList<cluster> clusterList ;



    /**
     * Replaced by a freshly opened adapter at the start of loadwork and loadWorkGp; the response
     * callbacks use whichever instance the field holds when they run.
     */
    RurbanDatabaseAdapter distAdapter ;

    RurbanSoftPreference rurbanSoftPreference ;
    Button btn_download;
    state stateModal;
    /**
     * This default is overwritten in onCreate by the Intent extra.
     */
    NotificationModel notificationModel = new NotificationModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_aftar_notification_state);
        // get the notification
        Bundle extras = getIntent().getExtras();
        // The launching Intent must carry a serializable NotificationModel under
        // "notificationModel"; its state code selects the clusters loaded below.
        notificationModel = (NotificationModel)extras.getSerializable("notificationModel");
        System.out.println("CLUSTER CODE ARGUMENT==="+notificationModel.getClusterCode());
        System.out.println("CLUSTER CODE ARGUMENT==="+notificationModel.getStateCode());
        clusterSpinner =findViewById(R.id.clusterSpinner);
        btn_download = findViewById(R.id.btn_download);

        distAdapter = new RurbanDatabaseAdapter(SyncActivityAftarNotificationState.this);

        rurbanSoftPreference = new RurbanSoftPreference(SyncActivityAftarNotificationState.this);

        // Keeps the picked cluster in both int and string form; picking the placeholder row gives
        // 0 and "0".
        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                clusterModel = (cluster) clusterSpinner.getItemAtPosition(i);
                cluster_code_int = clusterModel.getCluster_code();
                cluster_code_str = String.valueOf(cluster_code_int);
                if (!cluster_code_str.equals("0")) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The placeholder row has code 0, so this blocks the download until a real cluster
                // is chosen.
                if (cluster_code_str.equalsIgnoreCase("0")) {
                    Toast.makeText(SyncActivityAftarNotificationState.this, "Please select cluster..", Toast.LENGTH_SHORT).show();
                } else {
                    System.out.println("CURRENT STATUS======="+cluster_code_str+"======="+state_code_str);

                    loadwork(cluster_code_str);
                }

            }
        });


        // Runs after both listeners are attached, so any selection the spinner reports once its
        // adapter is set reaches the listener.
        loadCluster(notificationModel.getStateCode());
    }

    @Override
    public void onResume() {
        super.onResume();

        System.out.println("ON RESUMED CALLED");
    }



    /**
     * Reads the clusters for the given state code from dbHelper into a local list and attaches it
     * to the spinner; the parameter and the list are locals, so the state_code_str and clusterList
     * fields are not changed.
     */
    public void loadCluster(String state_code_str) {

        List<cluster> clusterList;

        dbHelper helper = new dbHelper(getApplicationContext());
        clusterList = helper.getCluster1(state_code_str);

        System.out.println("CLUSTER SIZE===="+clusterList.size());
        cluster clusterModel = new cluster();
        clusterModel.setCluster_code(0);
        clusterModel.setCluster_name("Select your Cluster");
        // Index 0 makes the placeholder the first and initially shown entry, and its code 0 is
        // what the download click rejects.
        clusterList.add(0, clusterModel);
        ArrayAdapter<cluster> clusterArrayAdapter;
        clusterArrayAdapter = new ArrayAdapter<>(getApplicationContext()
                , android.R.layout.simple_spinner_item, clusterList);
        clusterArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        clusterSpinner.setAdapter(clusterArrayAdapter);
    }

    /**
     * Scans the spinner's items in order and selects the first whose cluster code, as text, equals
     * value; with no match the current selection is left as it is.
     */
    public static void selectClusterSpinnerItemByValue(Spinner sp,String value)
    {
        ArrayAdapter<cluster> myAdap = (ArrayAdapter<cluster>) sp.getAdapter();
        int spinnerCount = myAdap.getCount();
        for(int i = 0; i < spinnerCount; i++) {
            cluster item = (cluster)sp.getItemAtPosition(i);
            if(item.getCluster_code().toString().equals(value)){
                System.out.println("ITEM HAS BEEN SELECTED");
                sp.setSelection(i);
                break;
            }
        }
    }


    /**
     * Downloads the works for one cluster and, on status 1 or 0, continues with loadWorkGp, which
     * closes the dialog; the dialog is closed here only on the logout branch, a JSON error or a
     * network error.
     */
    public void loadwork(final String cluster_code) {
        distAdapter = new RurbanDatabaseAdapter(SyncActivityAftarNotificationState.this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        // For example, cluster "12" gives the API base URL followed by "getWork/12/" and the
        // stored user id.
        final String url = rurbanSoftPreference.getKeyApiUrl()+"getWork/"+cluster_code+"/"+rurbanSoftPreference.getKeyUserId();
        CommonLoadingDialog.showLoadingDialog(SyncActivityAftarNotificationState.this,"Downloading......");
        clusterList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equals("1")) {

                        System.out.println("NO OF WORK=========="+distAdapter.sizeOfWorksByitsCluster(cluster_code));
                        // The delete runs before the inserts below, so the downloaded list is
                        // written after the rows stored under this cluster code are removed.
                        distAdapter.deleteEntryOfWorkByItsCluster(cluster_code);
                        Gson gson =new Gson();

                        WorkResponseModel model = gson.fromJson(response,WorkResponseModel.class);
                        System.out.println("LoginResponseModel===="+model.toString());

                        for (int i=0;i<model.getWork().size();i++){
                            distAdapter.insertWork(model.getWork().get(i));
                        }

                        // Only the second branch, where both the district and the cluster
                        // preference are set, uses the stored cluster code; every other branch
                        // uses the code picked in the spinner.
                        if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                            loadWorkGp("cluster",cluster_code_str);
                        }else if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){
                            loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());
                        }else  if(!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("") ){
                            loadWorkGp("cluster",cluster_code_str);
                        }else{
                            System.out.println("I AM HERE AS MINISTRY==========loadWorkGp");
                            loadWorkGp("cluster",cluster_code_str);
                        }

                    } else if (object.getString("status").equals("0")) {
                        // Status 0 leaves the stored works untouched but still moves on to the
                        // WorkGp download, choosing the code the same way as above.
                        if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                            loadWorkGp("cluster",cluster_code_str);
                        }else if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){
                            loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());
                        }else  if(!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("") ){
                            loadWorkGp("cluster",cluster_code_str);
                        }else{
                            System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                            loadWorkGp("cluster",cluster_code_str);
                        }

                    } else {
                        // any other status: the session is no longer valid, so local data is cleared and the user logs in again
                        CommonLoadingDialog.closeLoadingDialog();
                        distAdapter.deleteWorkUploadImageTab();
                        distAdapter.deleteWorkGpTab();;
                        distAdapter.deleteAllUser();
                        distAdapter.deleteAllWork();
                        distAdapter.deleteAllDprsummery();
                        distAdapter.deleteAllIcapsummery();
                        distAdapter.deleteAllWorksummery();
                        rurbanSoftPreference.setKeyUserName("");
                        rurbanSoftPreference.setKeyUserId("");
                        rurbanSoftPreference.setKeyIsLogedIn("");
                        // The server's msg text is shown before the switch to LoginActivity;
                        // finish removes this screen so Back does not return to it.
                        Toast.makeText(SyncActivityAftarNotificationState.this, ""+object.getString("msg"), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks "status", lands here; the dialog is closed
                    // because loadWorkGp will not run.
                    CommonLoadingDialog.closeLoadingDialog();

                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the chain stops here, so the dialog is closed.
                CommonLoadingDialog.closeLoadingDialog();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token",rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };
        // Each call builds a new request queue from the application context.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);

    }

    /**
     * Downloads WorkGp rows for the given level and code, replaces the stored rows for that code,
     * and closes the dialog left open by loadwork.
     */
    public void loadWorkGp(String level_work, String work_level_code) {
        distAdapter = new RurbanDatabaseAdapter(SyncActivityAftarNotificationState.this);
        distAdapter = distAdapter.open();
        // If either argument is empty both become "xxx"; loadWorkGp("cluster", "") requests
        // "getWorkWiseGpSpecific/xxx/xxx/" plus the user id.
        if (level_work.isEmpty() || work_level_code.isEmpty()) {
            level_work = "xxx";
            work_level_code = "xxx";
        }

        final String url = rurbanSoftPreference.getKeyApiUrl()+"getWorkWiseGpSpecific/" + level_work + "/" + work_level_code + "/"+rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======"+url);
        clusterList = new ArrayList<>();
        // work_level_code may be reassigned above, so the anonymous listener needs this final copy
        // to read it.
        final String finalWork_level_code = work_level_code;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equals("1")) {

                        Gson gson = new Gson();
                        WorkGpResponseModel model = gson.fromJson(response, WorkGpResponseModel.class);
                        System.out.println("GP MODEL WORK LIST====="+model.getWork().size());
                        System.out.println("GP MODEL WORK LIST NOTIFICATION====="+model.toString());
                        // Removes the stored rows for this code before inserting each downloaded
                        // row, then marks data as synced.
                        distAdapter.deleteWorkGpTab(finalWork_level_code);
                        for (int i=0;i<model.getWork().size();i++){
                            distAdapter.insertWorkGp(model.getWork().get(i));
                            System.out.println("GP WORK INSERTED==="+model.getWork().get(i).toString());
                            System.out.println("GP WORK INSERTEDCOUNT==="+i);
                        }

                        rurbanSoftPreference.setKeyDataSync("yes");

                        Toast.makeText(SyncActivityAftarNotificationState.this, "Work Downloaded Successfully", Toast.LENGTH_SHORT).show();

                    } else if (object.getString("status").equals("0")) {
                        // Status 0 changes nothing locally but still reports success.
                        Toast.makeText(SyncActivityAftarNotificationState.this, "Work Downloaded Successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        System.out.println("STATUS===="+object.getString("status"));
                        System.out.println("STATUS===="+object.getString("msg"));
                        // Same logout wipe as in loadwork, plus deleteWorkUploadTab, but without
                        // showing the server's msg.
                        distAdapter.deleteWorkGpTab();
                        distAdapter.deleteWorkUploadImageTab();
                        distAdapter.deleteWorkUploadTab();
                        distAdapter.deleteAllUser();
                        distAdapter.deleteAllWork();
                        distAdapter.deleteAllDprsummery();
                        distAdapter.deleteAllIcapsummery();
                        distAdapter.deleteAllWorksummery();
                        rurbanSoftPreference.setKeyUserName("");
                        rurbanSoftPreference.setKeyUserId("");
                        rurbanSoftPreference.setKeyIsLogedIn("");

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // Runs after whichever status branch finished, including the logout one.
                    CommonLoadingDialog.closeLoadingDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("ERROR======"+e.getMessage());
                    CommonLoadingDialog.closeLoadingDialog();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request ends the chain, so the dialog is closed and the error message
                // shown.
                CommonLoadingDialog.closeLoadingDialog();

                System.out.println("ERROR======"+error.getMessage());

                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token",rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };
        // Unlike loadwork, this queue is built from the activity context.
        Volley.newRequestQueue(this).add(stringRequest);

    }

}
