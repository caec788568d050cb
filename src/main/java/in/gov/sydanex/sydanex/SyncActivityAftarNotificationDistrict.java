/*
 * Lets the user pick a cluster and downloads that cluster's works, then the matching GP-wise work
 * rows, into the local database. The activity must be started with a Serializable
 * "notificationModel" extra; its state code and the district code stored in preferences choose the
 * clusters shown. Pressing download calls loadwork, and its response handler chains into
 * loadWorkGp, so the two GETs always run in that order. The loading dialog opened in loadwork is
 * closed either by loadwork's own failure paths or by loadWorkGp's callbacks. A status other than
 * "1" or "0" from either endpoint clears local tables and the stored user keys, then opens
 * LoginActivity.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.gov.sydanex.sydanex.model.NotificationModel;
import in.gov.sydanex.sydanex.model.WorkGpModel;
import in.gov.sydanex.sydanex.model.WorkGpResponseModel;
import in.gov.sydanex.sydanex.model.WorkModelNew;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivityAftarNotificationDistrict extends AppCompatActivity {
    /**
     * Replaced by a freshly opened adapter at the start of loadwork and loadWorkGp, and the
     * response callbacks use whichever instance is current when they run.
     */
    RurbanDatabaseAdapter distAdapter;
    MaterialSpinner clusterSpinner;
    ArrayList<cluster> clusterList;
    /**
     * Code of the cluster currently selected in the spinner; the placeholder row gives 0, which
     * the download button treats as nothing chosen.
     */
    int cluster_code_int;
    String cluster_code_str;
    int state_code_int;
    String state_code_str;
    Button btn_download;
    cluster clusterModel;
    state stateModal;
    /**
     * The inline instance is overwritten in onCreate by the one carried in the intent.
     */
    RurbanSoftPreference rurbanSoftPreference;NotificationModel notificationModel=new NotificationModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_aftar_notification_district);

        // getExtras() is assumed non-null, so the launching intent has to carry this extra or
        // onCreate fails here.
        notificationModel = (NotificationModel) getIntent().getExtras().getSerializable("notificationModel");
        System.out.println("CLUSTER CODE ARGUMENT==="+notificationModel.getClusterCode());
        System.out.println("CLUSTER CODE ARGUMENT==="+notificationModel.getStateCode());


        clusterSpinner = (MaterialSpinner) findViewById(R.id.clusterSpinner);
        btn_download = (Button) findViewById(R.id.btn_download);
        distAdapter = new RurbanDatabaseAdapter(this);
        rurbanSoftPreference = new RurbanSoftPreference(SyncActivityAftarNotificationDistrict.this);
        /*** ********************************* ClusterList Spinner here *******************************************/
        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                // The selected item is kept so the download button can read its code later;
                // position 0 is the placeholder added in loadCluster.
                clusterModel = (cluster) clusterSpinner.getItemAtPosition(i);

                cluster_code_int = clusterModel.getCluster_code();
                cluster_code_str = String.valueOf(cluster_code_int);
                if(cluster_code_str.equals("0"))
                {

                }
                else
                {

                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" is the placeholder's code, so a toast is shown and no request is sent.
                if(cluster_code_str.equalsIgnoreCase("0"))
                {
                    Toast.makeText(SyncActivityAftarNotificationDistrict.this, "Please select cluster..", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    System.out.println("CURRENT STATUS======="+cluster_code_str+"======="+state_code_str);
                    loadwork(cluster_code_str);
                }

            }
        });
        // Clusters come from the notification's state code, while the district code is read from
        // preferences.
        loadCluster(notificationModel.getStateCode());
    }
    public void loadCluster(String stateCode)
    {
        dbHelper db = new dbHelper(getApplicationContext());
        // The returned list is modified in place below, so it has to be a mutable list.
        List<cluster> clusters = db.getCluster(stateCode,rurbanSoftPreference.getKeyDistrictCode());
        System.out.println("CLUSTER SIZE===="+clusters.size());
        // Inserting a code-0 placeholder at index 0 shifts the real clusters by one. For example,
        // a database result of [A(12), B(15)] becomes [Select(0), A(12), B(15)], and picking
        // position 2 sets cluster_code_str to "15".
        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        clusters.add(0,placeholder);
        // ArrayAdapter shows each cluster's toString() as the row text.
        ArrayAdapter<cluster> dataAdapter = new ArrayAdapter<cluster>(getApplicationContext(), android.R.layout.simple_spinner_item, clusters);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        clusterSpinner.setAdapter(dataAdapter);
    }

    public void loadwork(final String cluster_code) {

        // open() returns the adapter the callbacks write through, so the reassignment keeps the
        // opened instance.
        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();

        distAdapter.workSize();
        // Built as base URL + "getWork/" + cluster code + "/" + user id, for example
        // ".../getWork/15/<userId>".
        String URL = rurbanSoftPreference.getKeyApiUrl()+"getWork/"+cluster_code+"/"+rurbanSoftPreference.getKeyUserId();
        // The dialog stays open on the success paths; loadWorkGp's response or error handler
        // closes it.
        CommonLoadingDialog.showLoadingDialog(this,"Downloading......");

        clusterList = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "1" replaces, not merges: the cluster's stored works are
                            // deleted first, then every work in the response is inserted.
                            if(jsonObject.getString("status").equals("1")) {
                                System.out.println("NO OF WORK=========="+ distAdapter.sizeOfWorksByitsCluster(cluster_code));
                                distAdapter.deleteEntryOfWorkByItsCluster(cluster_code);

                                final WorkResponseModel workResponseModel = new Gson().fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel===="+workResponseModel.toString());
                                for (int k = 0; k < workResponseModel.getWork().size(); k++) {
                                    WorkModelNew workModel = workResponseModel.getWork().get(k);
                                    distAdapter.insertWork(workModel);
                                }



                                // Every branch calls loadWorkGp with level "cluster". Only when
                                // both a district code and a cluster code are stored in
                                // preferences is the stored cluster code used; every other case
                                // uses the code selected in the spinner.
                                if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {

                                    loadWorkGp("cluster", cluster_code_str);

                                } else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
                                    loadWorkGp("cluster", rurbanSoftPreference.getKeyClusterCode());

                                } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                                    loadWorkGp("cluster", cluster_code_str);

                                } else {
                                    System.out.println("I AM HERE AS MINISTRY==========loadWorkGp");
                                    loadWorkGp("cluster", cluster_code_str);
                                }
                            }
                            else if(jsonObject.getString("status").equals("0")) {
                                if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                                    loadWorkGp("cluster",cluster_code_str);

                                } else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
                                    loadWorkGp("cluster", rurbanSoftPreference.getKeyClusterCode());

                                } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                                    loadWorkGp("cluster",cluster_code_str);

                                } else {
                                    System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                                    loadWorkGp("cluster", cluster_code_str);
                                }

                            }
                            else
                            {
                                // Any other status ends the session: the dialog is closed, local
                                // work, GP, image, user and summary tables are cleared, the user
                                // keys are blanked and LoginActivity replaces this screen.
                                CommonLoadingDialog.closeLoadingDialog();
                                distAdapter.deleteWorkUploadImageTab();
                                distAdapter.deleteWorkGpTab();
                                distAdapter.deleteAllUser();
                                distAdapter.deleteAllWork();
                                distAdapter.deleteAllDprsummery();
                                distAdapter.deleteAllIcapsummery();
                                distAdapter.deleteAllWorksummery();
                                rurbanSoftPreference.setKeyUserName("");
                                rurbanSoftPreference.setKeyUserId("");
                                rurbanSoftPreference.setKeyIsLogedIn("");

                                Toast.makeText(SyncActivityAftarNotificationDistrict.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(i);
                                finish();
                            }
                        } catch (JSONException e) {
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the dialog is closed and the chain stops, so
                // loadWorkGp never runs.
                CommonLoadingDialog.closeLoadingDialog();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The same two headers are sent on both requests, and the token is read from
                // preferences each time the request asks for its headers.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token",rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }
        };
        // A new Volley queue is created for each call and receives this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    public void loadWorkGp(String infralevel, String inframappingId) {

        // Opened again here because this method is also reached straight from loadwork's callback,
        // and its own callback writes through this instance.
        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();

        // If either value is empty, both become "xxx". For example, ("cluster", "") yields
        // ".../getWorkWiseGpSpecific/xxx/xxx/<userId>".
        if (infralevel.isEmpty() || inframappingId.isEmpty()) {
            // placeholder path segments when either part is missing
            infralevel = "xxx";
            inframappingId = "xxx";
        }

        String URL = rurbanSoftPreference.getKeyApiUrl()+"getWorkWiseGpSpecific/"+infralevel+"/"+inframappingId+"/"+rurbanSoftPreference.getKeyUserId();

        System.out.println("API STRING======"+URL);

        clusterList = new ArrayList<>();

        // A final copy is taken after the substitution above so the callback can use it; it limits
        // the delete to the GP rows of this mapping id, which may be "xxx".
        final String mappingId = inframappingId;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "1" deletes the stored GP rows for mappingId, inserts every
                            // returned row, and marks the data as synced in preferences.
                            if (jsonObject.getString("status").equals("1")) {
                                final WorkGpResponseModel workGpResponseModel = new Gson().fromJson(response, WorkGpResponseModel.class);
                                System.out.println("GP MODEL WORK LIST====="+workGpResponseModel.getWork().size());
                                System.out.println("GP MODEL WORK LIST NOTIFICATION====="+workGpResponseModel.toString());
                                distAdapter.deleteWorkGpTab(mappingId);
                                for (int k = 0; k < workGpResponseModel.getWork().size(); k++) {
                                    WorkGpModel workGpModel = workGpResponseModel.getWork().get(k);
                                    distAdapter.insertWorkGp(workGpModel);
                                    System.out.println("GP WORK INSERTED===" + workGpModel.toString());
                                    System.out.println("GP WORK INSERTEDCOUNT===" + k);
                                }
                                rurbanSoftPreference.setKeyDataSync("yes");
                                Toast.makeText(SyncActivityAftarNotificationDistrict.this, "Work Downloaded Successfully", Toast.LENGTH_SHORT).show();

                            }
                            else if (jsonObject.getString("status").equals("0"))
                            {
                                Toast.makeText(SyncActivityAftarNotificationDistrict.this, "Work Downloaded Successfully", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                System.out.println("STATUS===="+jsonObject.getString("status"));
                                System.out.println("STATUS===="+jsonObject.getString("msg"));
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
                                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(i);
                                finish();
                            }

                            // Reached after each of the three branches above, so this closes the
                            // dialog first opened by loadwork.
                            CommonLoadingDialog.closeLoadingDialog();
                        } catch (JSONException e) {
                            // A parse failure here is only logged, with no toast, after the dialog
                            // is closed.
                            e.printStackTrace();
                            System.out.println("ERROR======"+e.getMessage());
                            CommonLoadingDialog.closeLoadingDialog();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CommonLoadingDialog.closeLoadingDialog();
                System.out.println("ERROR======"+error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token",rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }
        };
        // Unlike loadwork, the queue here is built from the activity context rather than the
        // application context.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

}
