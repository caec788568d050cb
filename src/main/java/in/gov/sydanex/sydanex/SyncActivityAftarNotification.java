/*
 * Opens from a notification, preselects the state and cluster carried in a NotificationModel, and
 * downloads that cluster's works and GP-level works into the local database. onCreate reads the
 * model, wires the spinners and fills the state list, and onResume then selects the notified
 * state. That selection fires the state listener, which fills the cluster list and selects the
 * notified cluster. The download button calls loadwork, whose response handler chains into
 * loadWorkGp, and the loading dialog shown in loadwork is closed by whichever step ends the chain.
 * The spinner listeners set the code fields that the button and loadwork read. Preferences supply
 * the API URL, user id and token.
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
import com.android.volley.RequestQueue;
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

public class SyncActivityAftarNotification extends AppCompatActivity {

    /**
     * Placeholder instance that onCreate replaces with the model from the launching intent. Until
     * then getStateCode and getClusterCode come from this default object.
     */
    NotificationModel notificationModel = new NotificationModel();
    MaterialSpinner stateSpinner, clusterSpinner;
    /**
     * Reassigned to a freshly opened adapter by both loadwork and loadWorkGp, and the response
     * handlers read this field rather than a local copy.
     */
    RurbanDatabaseAdapter distAdapter;
    ArrayList<cluster> clusterList;
    cluster clusterModel;
    /**
     * String and int forms of the current spinner codes, written only by the spinner listeners. A
     * value of "0" means the placeholder row is selected.
     */
    String cluster_code_str;
    int cluster_code_int;
    String state_code_str;
    int state_code_int;
    Button btn_download;
    RurbanSoftPreference rurbanSoftPreference;
    state stateModal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_aftar_notification);

        // The launching intent must carry a serializable NotificationModel under
        // "notificationModel". Its state and cluster codes drive the automatic spinner selection
        // in onResume and loadCluster.
        notificationModel = (NotificationModel) getIntent().getExtras().getSerializable("notificationModel");
        System.out.println("CLUSTER CODE ARGUMENT===" + notificationModel.getClusterCode());
        stateSpinner = (MaterialSpinner)findViewById(R.id.stateSpinner);
        clusterSpinner = (MaterialSpinner)findViewById(R.id.clusterSpinner);
        btn_download = (Button)findViewById(R.id.btn_download);
        distAdapter = new RurbanDatabaseAdapter(this);
        rurbanSoftPreference = new RurbanSoftPreference(this);
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 of each spinner is a placeholder with code 0, so a string of "0"
                // means no real state or cluster has been picked yet.
                if(state_code_str.equalsIgnoreCase("0")){
                    Toast.makeText(SyncActivityAftarNotification.this, "Please select state..", Toast.LENGTH_SHORT).show();
                }else if (cluster_code_str.equalsIgnoreCase("0")){
                    Toast.makeText(SyncActivityAftarNotification.this, "Please select cluster..", Toast.LENGTH_SHORT).show();
                }else {
                    System.out.println("CURRENT STATUS======="+cluster_code_str+"=======" +state_code_str);
                    loadwork(cluster_code_str);
                }

            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds state objects, so the cast matches what loadstatedata put in.
                // Each state selection rebuilds the cluster list through loadCluster.
                stateModal = (state) stateSpinner.getItemAtPosition(position);
                state_code_int = stateModal.getState_code();
                state_code_str = String.valueOf(state_code_int);
                // String.valueOf of an int never yields an empty string, so loadCluster runs for
                // every selection, including the placeholder with code 0.
                if (!state_code_str.equals("")) {
                    loadCluster(state_code_str);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the selected cluster so the download button and the loadWorkGp branches
                // in loadwork can use cluster_code_str.
                clusterModel = (cluster) clusterSpinner.getItemAtPosition(position);
                cluster_code_int = clusterModel.getCluster_code();
                cluster_code_str = String.valueOf(cluster_code_int);
                System.out.println("SELECTED CLUSTER CODE===="+cluster_code_str);
                if (!cluster_code_str.equals("0")) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Fills the state spinner here so that the adapter exists before onResume tries to select
        // the notified state.
        loadstatedata();
    }


    /**
     * Reads states from dbHelper and inserts a placeholder with code 0 at index 0, shifting real
     * states down by one. The list returned by getState must therefore support add. For example,
     * two stored states end up at positions 1 and 2.
     */
    public void loadstatedata() {
        List<state> lables;
        dbHelper db = new dbHelper(getApplicationContext());

        lables = db.getState();

        state model = new state();
        model.setState_code(0);
        model.setState_name("Select your State");

        lables.add(0, model);

        ArrayAdapter<state> adapter = new ArrayAdapter<state>(getApplicationContext(), android.R.layout.simple_spinner_item, lables);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        stateSpinner.setAdapter(adapter);

    }

    /**
     * Same pattern as loadstatedata, for the clusters of the given state code, followed by an
     * attempt to select the notified cluster. Because a new adapter replaces the old one, any
     * earlier cluster choice is lost whenever the state changes.
     */
    public void loadCluster(String stateCode) {
        List<cluster> lables;
        dbHelper db = new dbHelper(getApplicationContext());

        lables = db.getCluster1(stateCode);
        System.out.println("CLUSTER SIZE===="+lables.size());
        cluster model = new cluster();
        model.setCluster_code(0);
        model.setCluster_name("Select your Cluster");

        lables.add(0, model);

        ArrayAdapter<cluster> adapter = new ArrayAdapter<cluster>(getApplicationContext(), android.R.layout.simple_spinner_item, lables);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        clusterSpinner.setAdapter(adapter);
        // Runs after the adapter is attached so that the search sees the new list. If the notified
        // cluster is not under this state, the placeholder stays selected and cluster_code_str
        // ends up "0".
        selectClusterSpinnerItemByValue(clusterSpinner,notificationModel.getClusterCode());

    }


    /**
     * Linear scan that selects the first item whose state code, turned into a string, equals the
     * given value exactly. A code of 9 matches "9" but not "09" or " 9". If nothing matches, the
     * current selection is left unchanged.
     */
    public static void selectStateSpinnerItemByValue(Spinner spnr, String value) {
        ArrayAdapter<state> adapter = (ArrayAdapter<state>) spnr.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (((state) spnr.getItemAtPosition(position)).getState_code().toString().equals(value)) {
                System.out.println("ITEM HAS BEEN SELECTED");
                spnr.setSelection(position);
                return;
            }

        }
    }

    /**
     * Cluster counterpart of selectStateSpinnerItemByValue, with the same exact-string,
     * first-match and no-match rules.
     */
    public static void selectClusterSpinnerItemByValue(Spinner spnr, String value) {
        ArrayAdapter<cluster> adapter = (ArrayAdapter<cluster>) spnr.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (((cluster) spnr.getItemAtPosition(position)).getCluster_code().toString().equals(value)) {
                System.out.println("ITEM HAS BEEN SELECTED");
                spnr.setSelection(position);
                return;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
        // Runs on every resume, not only the first, so returning to this screen selects the
        // notified state again. Through the state listener this also reloads the clusters and
        // reselects the notified cluster.
        selectStateSpinnerItemByValue(stateSpinner,notificationModel.getStateCode());
        System.out.println("ON RESUMED CALLED");
    }


    /**
     * Downloads the works of one cluster. The URL is the preference base URL followed by
     * "getWork/", the cluster code, "/" and the user id; for example, cluster 12 and user 34 give
     * base + "getWork/12/34". Any response that parses as JSON with status "1" or "0" leads on to
     * loadWorkGp, so the whole download is two requests in sequence.
     */
    public void loadwork(final String cluster_code) {

        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();

        distAdapter.workSize();
        String SERVER_URL = rurbanSoftPreference.getKeyApiUrl();
        String str_url = SERVER_URL + "getWork/" + cluster_code + "/" + rurbanSoftPreference.getKeyUserId();
        // The dialog stays open across both requests. This method closes it only on logout, a JSON
        // parse failure or a network error; otherwise loadWorkGp closes it.
        CommonLoadingDialog.showLoadingDialog(this,"Downloading......");
        clusterList = new ArrayList<>();

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, str_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Status "1" replaces the works rather than adding to them. Existing
                            // rows for this cluster are deleted first, then every work from the
                            // response is inserted.
                            if (status.equals("1")) {
                                System.out.println("NO OF WORK=========="+distAdapter.sizeOfWorksByitsCluster(cluster_code));
                                distAdapter.deleteEntryOfWorkByItsCluster(cluster_code);
                                Gson gson = new Gson();
                                WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel====" + workResponseModel.toString());
                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                }

                                // All four branches pass "cluster" as the level. Only when both
                                // the district and cluster code preferences are non-empty is the
                                // stored cluster code used. Every other case uses
                                // cluster_code_str, which is read when the response arrives, not
                                // when the request was made.
                                if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")){
                                    loadWorkGp("cluster",cluster_code_str);
                                }else if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){
                                    loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());
                                }
                                else if(!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")){
                                    loadWorkGp("cluster",cluster_code_str);
                                }else{
                                    System.out.println("I AM HERE AS MINISTRY==========loadWorkGp");
                                    loadWorkGp("cluster",cluster_code_str);
                                }

                            } else if (status.equals("0")) {
                                if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")){
                                    loadWorkGp("cluster",cluster_code_str);
                                }else if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){
                                    loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());
                                }
                                else if(!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")){
                                    loadWorkGp("cluster",cluster_code_str);
                                }else{
                                    System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                                    loadWorkGp("cluster",cluster_code_str);
                                }
                            } else {
                                // Any other status is treated as a logout. The local tables and
                                // the stored user name, id and login flag are cleared, the
                                // server's "msg" is shown, and the activity hands off to
                                // LoginActivity and finishes.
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

                                Toast.makeText(SyncActivityAftarNotification.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } catch (JSONException e) {
                            // A response that is not valid JSON, or that lacks "status" or "msg"
                            // where they are read, ends the chain here. loadWorkGp is not called
                            // and the dialog is closed.
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: the dialog is closed and loadWorkGp is never reached.
                CommonLoadingDialog.closeLoadingDialog();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();


            }
        }) {
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every request carries the token saved in preferences under the "token" header.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }
        };
        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }
    /**
     * level is the work level sent in the URL; every caller here passes "cluster".
     */
    public void loadWorkGp(final String level,String code) {
        // level and code must be non-null, because isEmpty is called on both. If either one is
        // empty, both URL segments become "xxx". For example, ("cluster", "12") with user 34
        // builds base + "getWorkWiseGpSpecific/cluster/12/34".
        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        String workType = level;
        String code_str = "";
        if(!workType.isEmpty() && !code.isEmpty()){
            workType = level;
            code_str = code;
        }else{
            workType = "xxx";
            code_str = "xxx";
        }


        String SERVER_URL = rurbanSoftPreference.getKeyApiUrl();
        String str_url = SERVER_URL + "getWorkWiseGpSpecific/" + workType + "/" + code_str + "/" + rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======"+str_url);
        clusterList = new ArrayList<>();

        // Copies code_str into a variable that is never reassigned, so the anonymous listener can
        // capture it for the delete step.
        String finalCode_str = code_str;
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, str_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Status "1" deletes the GP rows for this code, inserts each returned
                            // row, marks the data-sync preference as "yes" and reports success.
                            if (status.equals("1")) {
                                Gson gson = new Gson();
                                WorkGpResponseModel gpworkResponseModel = gson.fromJson(response, WorkGpResponseModel.class);
                                System.out.println("GP MODEL WORK LIST====="+gpworkResponseModel.getWork().size());
                                System.out.println("GP MODEL WORK LIST NOTIFICATION====="+gpworkResponseModel.toString());
                                distAdapter.deleteWorkGpTab(finalCode_str);
                                for (int i = 0; i < gpworkResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWorkGp(gpworkResponseModel.getWork().get(i));
                                    System.out.println("GP WORK INSERTED===" + gpworkResponseModel.getWork().get(i).toString());
                                    System.out.println("GP WORK INSERTEDCOUNT===" + i);
                                }
                                rurbanSoftPreference.setKeyDataSync("yes");
                                Toast.makeText(SyncActivityAftarNotification.this, "Work Downloaded Successfully", Toast.LENGTH_SHORT).show();

                            } else if (status.equals("0")) {
                                // Status "0" shows the same success message but changes neither
                                // the database nor the data-sync preference.
                                Toast.makeText(SyncActivityAftarNotification.this, "Work Downloaded Successfully", Toast.LENGTH_SHORT).show();
                            } else {

                                System.out.println("STATUS===="+jsonObject.getString("status"));
                                System.out.println("STATUS===="+jsonObject.getString("msg"));
                                // Any other status clears the same tables and login preferences as
                                // loadwork does, and also deletes the work upload table. Unlike
                                // loadwork, the server message is only printed, not shown to the
                                // user.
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
                            // Reached after all three status branches, so this is the normal point
                            // where the dialog opened in loadwork is closed.
                            CommonLoadingDialog.closeLoadingDialog();
                        } catch (JSONException e) {
                            // A JSON parse failure closes the dialog without any message to the
                            // user.
                            e.printStackTrace();
                            System.out.println("ERROR======"+e.getMessage());
                            CommonLoadingDialog.closeLoadingDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog is closed and the error message is shown.
                CommonLoadingDialog.closeLoadingDialog();
                System.out.println("ERROR======"+error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same header set as in loadwork, with the token read from preferences when the
                // request is sent.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token",rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }
        };
        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }
}
