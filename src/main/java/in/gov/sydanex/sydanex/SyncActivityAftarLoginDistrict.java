/*
 * Lets the user pick a cluster from the local database, then refreshes that cluster's work and
 * work-GP rows from a web API before opening the home screen. onCreate fills the spinner through
 * loadCluster. The download button runs enableControl, which clears the cluster's local rows and
 * starts DownloadDataTask, which calls loadwork. On status "1" or "0" loadwork chains to
 * loadWorkGp, which either opens HomeActivity or wipes stored data and opens LoginActivity. The
 * data-sync preference is blanked when a download starts and set to "yes" only after the GP rows
 * are stored, while network or JSON failures call disableControl.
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

public class SyncActivityAftarLoginDistrict extends AppCompatActivity {
    Button btn_download,btn_skip;
    /**
     * distAdapter is replaced by a freshly opened instance in both loadwork and loadWorkGp, so the
     * response handlers write through whichever instance was opened last.
     */
    RurbanDatabaseAdapter distAdapter,rurbanAdapter;
    RurbanSoftPreference rurbanSoftPreference;
    ProgressBar progressLoading;
    LinearLayout LL_loader_container;
    MaterialSpinner clusterSpinner;
    /**
     * cluster_code_str holds the selected cluster's code as text; it is the value checked by the
     * download button and used in the delete calls and request URLs.
     */
    int cluster_code_int,state_code_int;
    String cluster_code_str,state_code_str;
    ArrayList<cluster> clusterList;
    state stateModal;
    cluster clusterModel;
    ElasticDownloadView elastic_download_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_aftar_login_district);
        btn_download = (Button) findViewById(R.id.btn_download);
        btn_skip = (Button) findViewById(R.id.btn_skip);
        distAdapter=new RurbanDatabaseAdapter(this);
        rurbanSoftPreference=new RurbanSoftPreference(this);
        progressLoading = (ProgressBar) findViewById(R.id.progressLoading);
        LL_loader_container=(LinearLayout)findViewById(R.id.LL_loader_container);
        clusterSpinner= (MaterialSpinner) findViewById(R.id.clusterSpinner);

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" is the placeholder's code, so a download only starts once a real cluster is
                // chosen; picking an entry with code 12 makes cluster_code_str "12", which passes
                // this check.
                if (cluster_code_str.equalsIgnoreCase("0")){
                    Toast.makeText(SyncActivityAftarLoginDistrict.this, "Please select cluster..", Toast.LENGTH_SHORT).show();
                }
                else {
                    System.out.println("======="+cluster_code_str+"======="+state_code_str);
                    // enableControl removes the cluster's existing local rows before the new
                    // download, so inserted rows replace them rather than adding to them.
                    enableControl();
                }
            }
        });

        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToHome();
            }
        });

        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The selected item is read back from the spinner, and its numeric code is kept
                // both as an int and as the string used for URLs and database deletes.
                clusterModel = (cluster) clusterSpinner.getItemAtPosition(i);

                cluster_code_int = clusterModel.getCluster_code();
                cluster_code_str = String.valueOf(cluster_code_int);
                if (cluster_code_str.equals("0")){

                }
                else {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only the state code is passed here; loadCluster reads the district code from preferences
        // itself.
        loadCluster(rurbanSoftPreference.getKeyStateCode());


    }

    /**
     * Queries dbHelper by state and district code, puts the placeholder at index 0 of the returned
     * list and binds it with an ArrayAdapter, which shows each cluster through its toString.
     */
    public void loadCluster(String stateCode){
        dbHelper db = new dbHelper(getApplicationContext());
        List<cluster> listcluster = db.getCluster(stateCode,rurbanSoftPreference.getKeyDistrictCode());
        System.out.println("CLUSTER SIZE===="+listcluster.size());
        // placeholder entry shown first; code 0 means nothing chosen
        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        listcluster.add(0, placeholder);
        ArrayAdapter<cluster> clusterAdapter = new ArrayAdapter<cluster>(getApplicationContext(), android.R.layout.simple_spinner_item, listcluster);
        clusterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clusterSpinner.setAdapter(clusterAdapter);
    }



    /**
     * Order matters: the adapter is opened before the deletes, and the sync flag is blanked so
     * that a download that stops early leaves it empty. Disabling the button blocks a second
     * download until disableControl re-enables it or the screen closes.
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
     * Builds the URL as API base + "getWork/" + cluster code + "/" + user id, so cluster "12" and
     * user "U" give base + "getWork/12/U". The reply's status string chooses the path: "1" stores
     * works, "0" skips storing, and both go on to loadWorkGp.
     */
    public void loadwork(final String cluster_code){
        distAdapter=new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        String url = rurbanSoftPreference.getKeyApiUrl()+"getWork/"+cluster_code+"/"+rurbanSoftPreference.getKeyUserId();
        clusterList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "1": Gson maps the whole reply onto WorkResponseModel and
                            // each entry of its work list is inserted one by one.
                            if (jsonObject.getString("status").equals("1")) {
                                System.out.println("NO OF WORK=========="+distAdapter.sizeOfWorksByitsCluster(cluster_code));
                                Gson gson = new Gson();
                                WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel===="+workResponseModel.toString());
                                for (int i=0; i<workResponseModel.getWork().size(); i++){
                                    WorkModelNew workModelNew = workResponseModel.getWork().get(i);
                                    distAdapter.insertWork(workModelNew);
                                }
                                // All four branches call loadWorkGp with level "cluster". Only
                                // when both the district and cluster preferences are non-empty is
                                // the stored cluster code used instead of the spinner's. For
                                // example, district "5" with cluster "" sends cluster_code_str,
                                // while district "5" with cluster "7" sends "7".
                                if (!rurbanSoftPreference.getKeyDistrictCode().equals("")&&rurbanSoftPreference.getKeyClusterCode().equals("")){
                                    loadWorkGp("cluster",cluster_code_str);
                                }
                                else if (!rurbanSoftPreference.getKeyDistrictCode().equals("")&&!rurbanSoftPreference.getKeyClusterCode().equals("")){
                                    loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());
                                }
                                else if (!rurbanSoftPreference.getKeyStateCode().equals("")&&rurbanSoftPreference.getKeyDistrictCode().equals("")){
                                    loadWorkGp("cluster",cluster_code_str);
                                }
                                else {
                                    System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                                    loadWorkGp("cluster",cluster_code_str);
                                }
                            }
                            else if (jsonObject.getString("status").equals("0")){
                                if (!rurbanSoftPreference.getKeyDistrictCode().equals("")&&rurbanSoftPreference.getKeyClusterCode().equals("")){
                                    loadWorkGp("cluster",cluster_code_str);
                                }
                                else if (!rurbanSoftPreference.getKeyDistrictCode().equals("")&&!rurbanSoftPreference.getKeyClusterCode().equals("")){
                                    loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());
                                }
                                else if (!rurbanSoftPreference.getKeyStateCode().equals("")&&rurbanSoftPreference.getKeyDistrictCode().equals("")){
                                    loadWorkGp("cluster",cluster_code_str);
                                }
                                else {
                                    System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                                    loadWorkGp("cluster",cluster_code_str);
                                }
                            }
                            else {
                                // any other status: clear local data and force a new login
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
                                // The loader is hidden and the server's msg is shown before
                                // LoginActivity opens; finish removes this screen from the back
                                // stack.
                                disableControl();
                                Toast.makeText(SyncActivityAftarLoginDistrict.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A parse failure only resets the button and loader; works already
                            // inserted stay in the database and the sync flag stays blank.
                            disableControl();
                            Toast.makeText(getApplicationContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure resets the controls and shows Volley's error message; the
                // cluster's rows deleted in enableControl are not restored.
                disableControl();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }
        };
        // A new RequestQueue is created on each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the GP rows for works under the given level and code, stores them and moves to
     * HomeActivity; an unknown status clears local data and preferences and opens LoginActivity.
     */
    public void loadWorkGp(String level,String code){
        // The adapter is reopened here as well, so the GP inserts do not depend on the instance
        // opened in loadwork.
        distAdapter=new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        // An empty level or code is replaced by "xxx" so the request path still has all its
        // segments.
        if (level.isEmpty()||code.isEmpty()){
            level = "xxx";
            code = "xxx";
        }
        // With level "cluster", code "12" and user "U", the URL becomes base +
        // "getWorkWiseGpSpecific/cluster/12/U".
        String url = rurbanSoftPreference.getKeyApiUrl()+"getWorkWiseGpSpecific/"+level+"/"+code+"/"+rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======"+url);
        clusterList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "1" inserts every GP row and only then sets the sync flag to
                            // "yes" and opens home; status "0" opens home with the flag still
                            // blank from enableControl.
                            if (jsonObject.getString("status").equals("1")) {
                                Gson gson = new Gson();
                                WorkGpResponseModel workGpResponseModel = gson.fromJson(response, WorkGpResponseModel.class);
                                System.out.println("GP MODEL WORK LIST====="+workGpResponseModel.getWork().size());
                                for (int i=0; i<workGpResponseModel.getWork().size(); i++){
                                    WorkGpModel workModelGp = workGpResponseModel.getWork().get(i);
                                    distAdapter.insertWorkGp(workModelGp);
                                    System.out.println("GP WORK INSERTED==="+workModelGp.toString());
                                    System.out.println("GP WORK INSERTEDCOUNT==="+i);
                                }
                                rurbanSoftPreference.setKeyDataSync("yes");
                                navigateToHome();
                            } else if (jsonObject.getString("status").equals("0")){
                                navigateToHome();
                            } else {
                                // any other status: clear local data and force a new login
                                System.out.println("STATUS===="+jsonObject.getString("status"));
                                System.out.println("STATUS===="+jsonObject.getString("msg"));
                                // Unlike loadwork's matching branch, this one also clears the
                                // work-GP table, and it neither calls disableControl nor shows the
                                // server message before opening LoginActivity.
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
                                Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            // On a parse failure the controls are reset and the error is only
                            // printed, so the user sees no message.
                            disableControl();
                            e.printStackTrace();
                            System.out.println("ERROR======"+e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This error path also closes the shared CommonLoadingDialog, which loadwork's
                // error path does not.
                CommonLoadingDialog.closeLoadingDialog();
                disableControl();
                System.out.println("ERROR======"+error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(SyncActivityAftarLoginDistrict.this);
        requestQueue.add(stringRequest);
    }

    /**
     * finish() removes this screen so Back does not return to it, and overridePendingTransition
     * applies the slide animations to this switch.
     */
    private void navigateToHome() {
        Intent i = new Intent(getApplicationContext(),HomeActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Undoes only the UI changes made by enableControl; database deletes and the blank sync flag
     * remain.
     */
    private void disableControl() {
        btn_download.setEnabled(true);
        LL_loader_container.setVisibility(View.GONE);
    }

    /**
     * doInBackground only queues the Volley request through loadwork and returns at once. Volley
     * delivers the replies through its listeners on the main thread, so onPostExecute runs before
     * any data arrives, and both empty hooks are where progress or completion would be handled.
     */
    private class DownloadDataTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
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
}
