/*
 * Lets a signed-in user pick a state and a cluster from lists held in the local database, then
 * downloads that cluster's works from the server into local tables. Download clears the cluster's
 * stored rows and starts a chain. loadwork fetches works, then loadWorkGp fetches GP-wise works,
 * sets the sync preference to "yes" and opens the home screen. Skip goes straight home. Each
 * response branches on its JSON "status": "1" stores data, "0" moves on without storing, and any
 * other value wipes local tables and login preferences and returns to login.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import in.gov.sydanex.sydanex.model.WorkGpResponseModel;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;

import is.arontibo.library.ElasticDownloadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivityAftarLogin extends AppCompatActivity {
    ElasticDownloadView elastic_download_view;
    ProgressBar progressLoading;
    LinearLayout LL_loader_container;
    Button btn_download, btn_skip;
    MaterialSpinner stateSpinner, clusterSpinner;
    /**
     * Codes of the current spinner choices, kept both as ints and as the strings used in database
     * queries and URLs. The value 0, or "0" as a string, comes from the placeholder row and means
     * nothing is chosen yet.
     */
    int  cluster_code_int, state_code_int;
    String cluster_code_str,state_code_str;
    cluster clusterModel;
    state stateModal;
    ArrayList<cluster> clusterList;
    RurbanSoftPreference rurbanSoftPreference;
    /**
     * The loaders replace distAdapter with a freshly opened adapter. The response listeners read
     * the field when they run, so they use whichever adapter it holds at that moment.
     */
    RurbanDatabaseAdapter distAdapter,rurbanAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_aftar_login);
        btn_download=(Button)findViewById(R.id.btn_download);
        // This adapter is created without being opened; enableControl opens it before deleting
        // rows.
        distAdapter = new RurbanDatabaseAdapter(this);
        rurbanSoftPreference = new RurbanSoftPreference(this);
        progressLoading = (ProgressBar) findViewById(R.id.progressLoading);
        LL_loader_container = (LinearLayout) findViewById(R.id.LL_loader_container);
        stateSpinner = (MaterialSpinner) findViewById(R.id.stateSpinner);
        clusterSpinner = (MaterialSpinner) findViewById(R.id.clusterSpinner);
        btn_skip=(Button)findViewById(R.id.btn_skip);
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The codes are filled in by the spinner listeners below. The placeholder rows at
                // index 0 carry code 0, so "0" means that list has no real choice yet. The state
                // is checked before the cluster.
                if(state_code_str.equalsIgnoreCase("0")){

                    Toast.makeText(SyncActivityAftarLogin.this, "Please select state..", Toast.LENGTH_SHORT).show();

                }else if(cluster_code_str.equalsIgnoreCase("0")){

                    Toast.makeText(SyncActivityAftarLogin.this, "Please select cluster..", Toast.LENGTH_SHORT).show();

                }else {
                    System.out.println("=======" + cluster_code_str + "=======" + state_code_str);
                    // For example, with state 3 and cluster 15 chosen, both checks pass and
                    // enableControl runs with cluster_code_str equal to "15".
                    enableControl();
                }

            }
        });
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip leaves without downloading, and the sync preference keeps whatever value it
                // already had.
                navigateToHome();
            }
        });
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The adapter items are state objects, including the placeholder that
                // loadstatedata inserts at index 0.
                stateModal = (state) stateSpinner.getItemAtPosition(position);
                state_code_int = stateModal.getState_code();
                state_code_str = String.valueOf(state_code_int);
                // String.valueOf of an int is never empty, so loadCluster runs for every
                // selection. Choosing the placeholder queries clusters for state code "0".
                if(!state_code_str.equals("")){
                        loadCluster(state_code_str);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The Download handler and loadwork read cluster_code_str later, so it must be set
                // here before a download starts.
                clusterModel = (cluster) clusterSpinner.getItemAtPosition(position);
                cluster_code_int = clusterModel.getCluster_code();
                cluster_code_str = String.valueOf(cluster_code_int);
                if(!cluster_code_str.equals("0")){
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Only states are loaded at start; the cluster list is filled when a state is selected.
        loadstatedata();
    }
    public void loadstatedata() {
        // The list from dbHelper is changed in place by the insert below, which puts the
        // placeholder in front of the stored states.
        List<state> states = new dbHelper(getApplicationContext()).getState();

        // A placeholder with code 0 sits at index 0. The Download check treats its code "0" as
        // meaning no state is chosen.
        state placeholder=new state();
        placeholder.setState_code(0);
        placeholder.setState_name("Select your State");
        states.add(0,placeholder);

        ArrayAdapter<state> stateAdaptor = new ArrayAdapter<state>(getApplicationContext(), android.R.layout.simple_spinner_item, states);
        stateAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdaptor);
    }

    /**
     * Works the same way as loadstatedata, but for the clusters of one state. Each call sets a new
     * adapter, so changing the state replaces the cluster choices with the new state's clusters
     * plus a placeholder.
     */
    public void loadCluster(String state_code_str) {
        List<cluster> clusters = new dbHelper(getApplicationContext()).getCluster1(state_code_str);

        System.out.println("CLUSTER SIZE===="+clusters.size());

        // Code 0 is what the Download handler tests for to detect that no cluster is chosen.
        cluster placeholder=new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        clusters.add(0,placeholder);

        ArrayAdapter<cluster> clusterAdapter = new ArrayAdapter<cluster>(getApplicationContext(), android.R.layout.simple_spinner_item, clusters);
        clusterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clusterSpinner.setAdapter(clusterAdapter);
    }
    /**
     * Starts the sync for cluster_code_str. The cluster's work and work-GP rows are deleted first,
     * so a later "0" status leaves them empty rather than stale. The sync flag is reset to "" and
     * only loadWorkGp's success branch sets it back to "yes".
     */
    private void enableControl() {
        distAdapter.open();


        distAdapter.deleteEntryOfWorkByItsCluster(cluster_code_str);
        distAdapter.deleteEntryWorkGpByItsCluster(cluster_code_str);


        rurbanSoftPreference.setKeyDataSync("");
        LL_loader_container.setVisibility(View.VISIBLE);
        // Disabling Download stops a second, overlapping download. disableControl turns the button
        // back on after failures so the user can retry.
        btn_download.setEnabled(false);
        DownloadDataTask downloadDataTask = new DownloadDataTask();
        downloadDataTask.execute();
    }

    /**
     * Reverses the control changes made by enableControl. The error and rejection paths call it;
     * the success path finishes the activity instead.
     */
    private void disableControl() {
        btn_download.setEnabled(true);
        LL_loader_container.setVisibility(View.GONE);
    }
    /**
     * The background step only builds and queues a Volley request. The server responses are
     * handled in the Volley listeners, not in onPostExecute, which does nothing.
     */
    private class DownloadDataTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... string) {
            // Uses the chosen cluster code. loadwork returns as soon as its request is queued, so
            // the task ends before any response arrives.
            loadwork(cluster_code_str);
            return null;
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Void result) {

        }

    }
    /**
     * Fetches every work in a district and stores it, then continues to loadWorkGp at district
     * scope. That next call uses the district code saved in preferences, not this method's
     * argument.
     */
    public void loadworkByDist(String district_code_str) {

        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        // For example, district "7" and user id "42" give the base API URL followed by
        // "getWorkByDist/7/42".
        String url =  rurbanSoftPreference.getKeyApiUrl()+"getWorkByDist/"+district_code_str+"/"+rurbanSoftPreference.getKeyUserId();

        clusterList=new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when the body is not JSON or has no
                            // "status" key; the catch below handles both cases.
                            if(jsonObject.getString("status").equals("1")) {

                                Gson gson = new Gson();
                                // Gson maps the same body onto WorkResponseModel, and each entry
                                // of getWork() becomes one insertWork call.
                                WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel====" + workResponseModel.toString());

                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                }
                                // The works are stored before the GP request starts, so a failure
                                // in the GP step leaves these rows in place.
                                loadWorkGp("district",rurbanSoftPreference.getKeyDistrictCode());
                            } else if(jsonObject.getString("status").equals("0")) {
                                // Status "0" stores nothing but still continues to the GP step.
                                loadWorkGp("district",rurbanSoftPreference.getKeyDistrictCode());
                            }else {
                                // Any other status is treated as a rejected session. Local tables
                                // are cleared, the stored user name, user id and login flag are
                                // emptied, the server's "msg" is shown, and the login screen
                                // replaces this one.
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
                                Toast.makeText(SyncActivityAftarLogin.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(i);
                                finish();
                            }



                        } catch (JSONException e) {
                            // Shows the parse error and turns the Download controls back on.
                            Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            disableControl();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP failures end the chain here; the message is shown and the
                // button is re-enabled.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                disableControl();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };

        // Each call builds its own request queue. The request runs asynchronously and this method
        // returns at once.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Follows the same flow as loadworkByDist, but at state scope with "getWorkByState/". It
     * continues to loadWorkGp using the state code from preferences rather than the argument.
     */
    public void loadWorkByState(String state_code_str) {

        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        // For example, state "3" and user "42" give the base URL followed by
        // "getWorkByState/3/42".
        String url =  rurbanSoftPreference.getKeyApiUrl()+"getWorkByState/"+state_code_str+"/"+rurbanSoftPreference.getKeyUserId();

        System.out.println("API STRING======"+url);
        clusterList=new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("status").equals("1")) {

                                Gson gson = new Gson();
                                WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);

                                System.out.println("LoginResponseModel State====" + workResponseModel.toString());
                                System.out.println("LoginResponseModel SIZE===="+workResponseModel.getWork().size());

                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                    System.out.println("INSERTED========"+i);
                                }

                                loadWorkGp("state",rurbanSoftPreference.getKeyStateCode());
                            } else if(jsonObject.getString("status").equals("0")) {
                                loadWorkGp("state",rurbanSoftPreference.getKeyStateCode());
                            }else {
                                // This rejection branch also clears the sync flag. Unlike the
                                // district version, it leaves the work-GP table in place and shows
                                // no message.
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
                                rurbanSoftPreference.setKeyDataSync("");
                                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(i);
                                finish();
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("ERROR======"+e.getMessage());
                            // Controls are reset before the error toast is shown.
                            disableControl();

                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                       }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                disableControl();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches every work for the user with no area filter. Both "1" and "0" continue to loadWorkGp
     * with empty level and code, which loadWorkGp turns into "xxx" segments.
     */
    public void loadWorkAll() {

        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        // For example, user "42" gives the base URL followed by "getWorkAll/42", with no area
        // segment.
        String url =  rurbanSoftPreference.getKeyApiUrl()+"getWorkAll/"+rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======"+url);
        clusterList=new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("status").equals("1")) {

                                Gson gson = new Gson();
                                WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);

                                System.out.println("LoginResponseModel State====" + workResponseModel.toString());
                                System.out.println("LoginResponseModel SIZE===="+workResponseModel.getWork().size());

                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                    System.out.println("INSERTED========"+i);
                                }
                                System.out.println("I AM HERE AS MINISTRY==========loadWorkAll");
                                loadWorkGp("","");
                            } else if(jsonObject.getString("status").equals("0")) {
                                loadWorkGp("","");
                            }else {
                                // This rejection branch clears the upload-image table but not the
                                // upload or work-GP tables. It resets the controls before
                                // switching to login and then shows the server message.
                                distAdapter.deleteWorkUploadImageTab();

                                distAdapter.deleteAllUser();
                                distAdapter.deleteAllWork();
                                distAdapter.deleteAllDprsummery();
                                distAdapter.deleteAllIcapsummery();
                                distAdapter.deleteAllWorksummery();

                                rurbanSoftPreference.setKeyUserName("");
                                rurbanSoftPreference.setKeyUserId("");
                                rurbanSoftPreference.setKeyIsLogedIn("");
                                disableControl();
                                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(i);
                                finish();
                                Toast.makeText(SyncActivityAftarLogin.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("ERROR======"+e.getMessage());
                            disableControl();

                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disableControl();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);



    }
    /**
     * Main step of the Download flow, reached from DownloadDataTask with the chosen cluster code.
     * When it succeeds it always hands over to loadWorkGp at cluster scope.
     */
    public void loadwork(String cluster_code) {

        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        // For example, cluster "15" and user "42" give the base URL followed by "getWork/15/42".
        String url =  rurbanSoftPreference.getKeyApiUrl()+"getWork/"+cluster_code+"/"+rurbanSoftPreference.getKeyUserId();

        clusterList=new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("status").equals("1")) {
                                System.out.println("NO OF WORK=========="+distAdapter.sizeOfWorksByitsCluster(cluster_code));
                                // The cluster's rows are cleared right before the insert, so each
                                // server work is stored once even though enableControl already
                                // deleted them.
                                distAdapter.deleteEntryOfWorkByItsCluster(cluster_code);

                                Gson gson = new Gson();
                                WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel====" + workResponseModel.toString());

                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                }
                                // Every branch calls loadWorkGp at "cluster" scope; only the code
                                // differs. When both the district and cluster preferences are set,
                                // the stored cluster code wins; otherwise the spinner's choice is
                                // used. For example, district "5" with no stored cluster sends the
                                // chosen "15", while district "5" with stored cluster "12" sends
                                // "12" even if "15" was chosen.
                                if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                                    loadWorkGp("cluster", cluster_code_str);
                                }else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){

                                    loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());

                                }else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")){

                                    loadWorkGp("cluster",cluster_code_str);
                                }else {
                                    System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                                    loadWorkGp("cluster", cluster_code_str);
                                }

                            } else if(jsonObject.getString("status").equals("0")) {
                                // Status "0" inserts nothing, so the rows deleted in enableControl
                                // stay gone. The same scope choice then leads to loadWorkGp.
                                if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                                    loadWorkGp("cluster", cluster_code_str);
                                }else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){

                                    loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());

                                }else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")){

                                    loadWorkGp("cluster",cluster_code_str);
                                }else {
                                    System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                                    loadWorkGp("cluster", cluster_code_str);
                                }

                            }else {

                                // Rejected session: this branch clears the upload and summary
                                // tables, user rows and works, and the stored login, then resets
                                // the controls, shows the server message and opens login.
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
                                disableControl();
                                Toast.makeText(SyncActivityAftarLogin.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(i);
                                finish();
                            }



                        } catch (JSONException e) {
                            // A parse failure resets the controls but does not restore the cluster
                            // rows that enableControl deleted.
                            disableControl();
                            Toast.makeText(getApplicationContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disableControl();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };

        // This queue is built on the application context, while the other loaders pass the
        // activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
    /**
     * Last step of the chain. It fetches GP-wise works for a scope and user, stores them, and
     * opens the home screen.
     */
    public void loadWorkGp(String level,String code) {
        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        // the API expects placeholder path segments when no scope is given
        if(level.isEmpty() || code.isEmpty()){
            level="xxx";
            code="xxx";
        }
        // Example: level "cluster", code "15" and user id "42" give the API URL followed by
        // "getWorkWiseGpSpecific/cluster/15/42". With no scope it becomes
        // "getWorkWiseGpSpecific/xxx/xxx/42".
        String url =  rurbanSoftPreference.getKeyApiUrl()+"getWorkWiseGpSpecific/"+level+"/"+code+"/"+rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======"+url);
        clusterList=new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only this branch sets the sync flag to "yes", and it does so after
                            // every GP row from the response has been inserted.
                            if(jsonObject.getString("status").equals("1")) {

                                Gson gson = new Gson();
                                WorkGpResponseModel workGpResponseModel = gson.fromJson(response, WorkGpResponseModel.class);
                                System.out.println("GP MODEL WORK LIST====="+workGpResponseModel.getWork().size());

                                for (int i = 0; i < workGpResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWorkGp(workGpResponseModel.getWork().get(i));
                                    System.out.println("GP WORK INSERTED==="+workGpResponseModel.getWork().get(i).toString());
                                    System.out.println("GP WORK INSERTEDCOUNT==="+i);
                                }
                                rurbanSoftPreference.setKeyDataSync("yes");

                                navigateToHome();
                            } else if(jsonObject.getString("status").equals("0")) {
                                // Status "0" goes home without storing anything or setting the
                                // flag. When reached through Download, the flag therefore stays ""
                                // from enableControl.
                                navigateToHome();
                            }else {
                                System.out.println("STATUS===="+jsonObject.getString("status"));
                                System.out.println("STATUS===="+jsonObject.getString("msg"));
                                // Rejected session: this branch clears the work-GP, upload and
                                // summary tables, user rows and works, empties the stored login
                                // and opens login without a message.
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



                        } catch (JSONException e) {
                            // Unlike the other loaders, a parse failure here shows no toast; it
                            // only resets the controls and logs the message.
                            disableControl();
                            e.printStackTrace();
                            System.out.println("ERROR======"+e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // CommonLoadingDialog is asked to close its dialog before the controls are reset.
                CommonLoadingDialog.closeLoadingDialog();
                disableControl();
                System.out.println("ERROR======"+error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void navigateToHome() {
        // Calling finish() here keeps this activity from remaining behind the home screen.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
        // Sets the slide animations for this switch; it is called right after startActivity and
        // finish.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
