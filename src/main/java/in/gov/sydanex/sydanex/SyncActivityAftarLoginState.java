/*
 * Lets a signed-in user pick a cluster from the locally stored clusters of the state kept in
 * preferences, then downloads that cluster's works and work-to-GP records from the server into the
 * local database before opening the home screen. Choosing download clears the cluster's old rows,
 * shows the loader and starts a background task that queues the first GET. That request's response
 * handler queues the second GET, whose handler stores its rows and moves on to home. A status
 * other than "1" or "0" in either response wipes local tables and login preferences and returns to
 * the login screen, while network or parse errors re-enable the button so the user can retry.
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

import in.gov.sydanex.sydanex.model.WorkGpModel;
import in.gov.sydanex.sydanex.model.WorkGpResponseModel;
import in.gov.sydanex.sydanex.model.WorkModelNew;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;

import is.arontibo.library.ElasticDownloadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivityAftarLoginState extends AppCompatActivity{

    Button  btn_download,btn_skip;
    /**
     * distAdapter is the database handle every response callback writes through. loadwork and
     * loadWorkGp each replace it with a newly opened adapter, and the anonymous listeners read the
     * field when they run, so they use whichever adapter was opened last.
     */
    RurbanDatabaseAdapter rurbanAdapter, distAdapter;
    RurbanSoftPreference rurbanSoftPreference;
    ProgressBar progressLoading;
    ElasticDownloadView elastic_download_view;
    LinearLayout LL_loader_container;
    ArrayList<cluster> clusterList;
    MaterialSpinner clusterSpinner, stateSpinner;
    /**
     * Set only by the cluster spinner listener. Code 0 belongs to the placeholder entry, which the
     * download button rejects.
     */
    int cluster_code_int, state_code_int;
    String cluster_code_str, state_code_str;
    cluster clusterModel;
    state stateModal;
    /**
     * Wires the buttons and spinner listener first and fills the spinner last, so the selection
     * listener is already in place when the adapter is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_aftar_login_state);

        btn_download = findViewById(R.id.btn_download);
        distAdapter = new RurbanDatabaseAdapter(this);
        rurbanSoftPreference = new RurbanSoftPreference(this);
        progressLoading = findViewById(R.id.progressLoading);

        LL_loader_container = findViewById(R.id.LL_loader_container);
        clusterSpinner = findViewById(R.id.clusterSpinner);
        btn_skip = findViewById(R.id.btn_skip);
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "0" is the placeholder added at index 0 in loadCluster, so this stops a
                // download when no real cluster has been chosen.
                if (cluster_code_str.equalsIgnoreCase("0")) {
                    Toast.makeText(SyncActivityAftarLoginState.this,"Please select cluster..",Toast.LENGTH_SHORT).show();
                } else {
                    System.out.println("======="+cluster_code_str+"======="+state_code_str);
                    enableControl();
                }
            }
        });

        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds cluster objects, so the selected item is cast back and its
                // integer code is kept both as an int and as text for the delete calls and request
                // URLs.
                clusterModel= (cluster)clusterSpinner.getItemAtPosition(position);
                cluster_code_int= clusterModel.getCluster_code();
                cluster_code_str= String.valueOf(cluster_code_int);

                if (cluster_code_str.equals("0")){
                } else {
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip also goes through navigateToHome, which sets the data sync flag to "yes"
                // even though nothing was downloaded here.
                navigateToHome();
            }
        });
        loadCluster(rurbanSoftPreference.getKeyStateCode());
    }

    /**
     * Removes the chosen cluster's existing work and work-GP rows before refetching, so the new
     * download replaces them rather than adding to them. The sync flag is cleared so it stays
     * empty unless a later step sets it back to "yes". Disabling the button blocks a second
     * concurrent download until disableControl re-enables it on failure.
     */
    private void enableControl() {
        distAdapter.open();
        distAdapter.deleteEntryOfWorkByItsCluster(cluster_code_str);
        distAdapter.deleteEntryWorkGpByItsCluster(cluster_code_str);
        rurbanSoftPreference.setKeyDataSync("");
        LL_loader_container.setVisibility(View.VISIBLE);
        btn_download.setEnabled(false);
        new DownloadDataTask().execute();
    }

    /**
     * doInBackground only builds and queues the first Volley request. Volley performs the network
     * call itself and delivers responses on the main thread, so onPostExecute does not wait for
     * the data, and the chain continues from the response listeners.
     */
    private class DownloadDataTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            loadwork(cluster_code_str);

            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        protected void onPostExecute(Void result) {

        }
    }

    /**
     * Reads the state's clusters from the local database and inserts a placeholder with code 0 at
     * index 0, so the list starts with a prompt entry. For example, a state with 5 stored clusters
     * gives the adapter 6 entries.
     */
    public void loadCluster(String stateCode){
        dbHelper helper = new dbHelper(getApplicationContext());
        List<cluster> clusters = helper.getCluster1(stateCode);
        System.out.println("CLUSTER SIZE===="+clusters.size());
        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        clusters.add(0, placeholder);
        ArrayAdapter<cluster> dataAdapter = new ArrayAdapter<cluster>(getApplicationContext(), android.R.layout.simple_spinner_item, clusters);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clusterSpinner.setAdapter(dataAdapter);
    }

    /**
     * Requests one cluster's works as GET {api url}getWork/{cluster}/{user id}; cluster 12 and
     * user 7 give a path ending in getWork/12/7. The status field decides the next step: "1"
     * inserts each returned work and then fetches GP data, "0" skips the inserts but still fetches
     * GP data, and any other value logs the user out locally.
     */
    public void loadwork(final String cluster_code) {
        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();

        String urlString = rurbanSoftPreference.getKeyApiUrl()+"getWork/" + cluster_code + "/"+rurbanSoftPreference.getKeyUserId();

        clusterList= new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equals("1")) {
                        System.out.println("NO OF WORK=========="+distAdapter.sizeOfWorksByitsCluster(cluster_code));
                        Gson gson = new Gson();
                        WorkResponseModel workResponseModel = gson.fromJson(response,WorkResponseModel.class);
                        System.out.println("LoginResponseModel===="+workResponseModel.toString());
                        WorkModelNew workModel;

                        for (int i=0; i<workResponseModel.getWork().size(); i++){
                            workModel = workResponseModel.getWork().get(i);
                            distAdapter.insertWork(workModel);
                        }
                        // Of these four branches, only the one where both the district and cluster
                        // preferences are non-empty sends the stored cluster code. Every other
                        // case sends the cluster picked in the spinner.
                        if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")){
                            loadWorkGp("cluster", cluster_code_str);
                        } else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
                            loadWorkGp("cluster", rurbanSoftPreference.getKeyClusterCode());
                        } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                            loadWorkGp("cluster", cluster_code_str);
                        } else {
                            System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                            loadWorkGp("cluster", cluster_code_str);
                        }
                    } else if (jsonObject.getString("status").equals("0")){
                        // Makes the same choice of cluster code as the status "1" branch, but with
                        // no works inserted.
                        if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")){
                            loadWorkGp("cluster", cluster_code_str);
                        } else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
                            loadWorkGp("cluster", rurbanSoftPreference.getKeyClusterCode());
                        } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                            loadWorkGp("cluster", cluster_code_str);
                        } else {
                            System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                            loadWorkGp("cluster", cluster_code_str);
                        }
                    } else {
                        // Any other status is treated as a rejected session. Local work, upload,
                        // user and summary tables and the stored user name, id and login flag are
                        // cleared before LoginActivity opens. finish removes this screen, so back
                        // does not return to it.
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
                        Toast.makeText(SyncActivityAftarLoginState.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    // A body that is not JSON or lacks "status" lands here. The loader is hidden
                    // and the button re-enabled so the user can try again.
                    disableControl();
                    Toast.makeText(getApplicationContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures take the same recovery path as parse errors, showing
                // Volley's error message.
                disableControl();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both requests send these headers, with the session token read from preferences
                // when Volley asks for the headers.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }};
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Reverses the UI part of enableControl. It is called on failure paths only, since successful
     * paths finish the activity instead.
     */
    private void disableControl() {
        btn_download.setEnabled(true);
        LL_loader_container.setVisibility(View.GONE);
    }

    /**
     * Fetches work-to-GP rows as GET {api url}getWorkWiseGpSpecific/{role}/{role_code}/{user id};
     * role "cluster", code 12 and user 7 give a path ending in getWorkWiseGpSpecific/cluster/12/7.
     * Status "1" inserts each row and goes home, "0" goes home with nothing inserted, and any
     * other value clears local data and returns to login.
     */
    public void loadWorkGp(String role, String role_code) {

        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();

        // Placeholder path segments when either value is missing
        if (role.isEmpty() || role_code.isEmpty()){
            role = "xxx";
            role_code = "xxx";
        }

        String urlString = rurbanSoftPreference.getKeyApiUrl()+"getWorkWiseGpSpecific/"+role+"/"+role_code+"/"+rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======"+urlString);
        clusterList= new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        Gson gson = new Gson();
                        WorkGpResponseModel workGpResponseModel = gson.fromJson(response,WorkGpResponseModel.class);
                        System.out.println("GP MODEL WORK LIST====="+workGpResponseModel.getWork().size());
                        WorkGpModel workGpModel;

                        for (int i=0; i<workGpResponseModel.getWork().size(); i++){
                            workGpModel = workGpResponseModel.getWork().get(i);
                            distAdapter.insertWorkGp(workGpModel);
                            System.out.println("GP WORK INSERTED===" +workGpResponseModel.getWork().get(i).toString());
                            System.out.println("GP WORK INSERTEDCOUNT===" +i);
                        }
                        // navigateToHome sets the same flag again, so a status "0" response also
                        // leaves data sync as "yes".
                        rurbanSoftPreference.setKeyDataSync("yes");
                        navigateToHome();

                    } else if (jsonObject.getString("status").equals("0")){
                        navigateToHome();
                    } else {
                        System.out.println("STATUS===="+jsonObject.getString("status"));
                        System.out.println("STATUS===="+jsonObject.getString("msg"));
                        // Unlike the matching branch in loadwork, this one also clears the work-GP
                        // table and shows no toast.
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

                } catch (JSONException e) {
                    // A parse failure here only restores the button and loader. No message is
                    // shown to the user.
                    disableControl();
                    e.printStackTrace();
                    System.out.println("ERROR======"+e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Besides restoring the button and loader, this error path also closes the loading
                // dialog held by CommonLoadingDialog.
                CommonLoadingDialog.closeLoadingDialog();
                disableControl();
                System.out.println("ERROR======"+error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }};
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Every path to home marks data sync as "yes" first and then finishes this activity, so back
     * does not return here. The slide animation applies to this transition.
     */
    private void navigateToHome(){
        rurbanSoftPreference.setKeyDataSync("yes");
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
