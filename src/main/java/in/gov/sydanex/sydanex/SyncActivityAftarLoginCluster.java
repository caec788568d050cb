/*
 * Lets the user either skip straight to the home screen or re-download the current cluster's work
 * data from the API into the local database. A download first deletes the cluster's stored work
 * and work-GP rows. A background task then queues a Volley GET for the work list, whose response
 * inserts the rows and can chain a second GET for work-GP rows. When that second request succeeds,
 * the data is marked synced and the home screen opens. Any status other than 1 or 0 wipes local
 * tables and the user fields in preferences and returns to the login screen. Both requests read
 * the API base, user id and token from the preferences wrapper.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivityAftarLoginCluster extends AppCompatActivity {

    RurbanSoftPreference rurbanSoftPreference;
    Button btn_download,btn_skip;
    LinearLayout LL_loader_container;
    MaterialSpinner clusterSpinner,stateSpinner;
    ArrayList<cluster> clusterList;
    cluster clusterModel;
    /**
     * Replaced by loadwork and loadWorkGp with a newly opened adapter, which the response
     * listeners read when they run.
     */
    RurbanDatabaseAdapter distAdapter;
    RurbanDatabaseAdapter rurbanAdapter;
    ProgressBar progressLoading;
    state stateModal;
    ElasticDownloadView elastic_download_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_aftar_login_cluster);

        btn_download =(Button)findViewById(R.id.btn_download);
        distAdapter=new RurbanDatabaseAdapter(this);

        rurbanSoftPreference=new RurbanSoftPreference(this);

        progressLoading =(ProgressBar)findViewById(R.id.progressLoading);
        btn_skip=(Button)findViewById(R.id.btn_skip);
        LL_loader_container=(LinearLayout)findViewById(R.id.LL_loader_container);

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableControl();
            }
        });
        // Skipping still marks the data as synced, because navigateToHome sets the sync flag to
        // yes.
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToHome();
            }
        });

    }

    /**
     * Puts the screen into its busy state: clears old cluster data, shows the loader and disables
     * the download button until disableControl runs or the screen is left.
     */
    private void enableControl() {
        distAdapter.open();
        // Rows stored for the current cluster code are removed before the fetch so the rows
        // inserted from the response take their place.
        distAdapter.deleteEntryOfWorkByItsCluster(rurbanSoftPreference.getKeyClusterCode());
        distAdapter.deleteEntryWorkGpByItsCluster(rurbanSoftPreference.getKeyClusterCode());
        // The sync flag stays empty until a later step sets it to yes, so a download that fails
        // leaves it cleared.
        rurbanSoftPreference.setKeyDataSync("");

        // Show Loader
        LL_loader_container.setVisibility(View.VISIBLE);
        btn_download.setEnabled(false);
        //Execute Api in background

        new DownloadDataTask().execute();
    }

    /**
     * doInBackground only builds and queues the request; Volley does the network work on its own
     * threads and delivers both listeners on the main thread, so this task ends before any
     * response arrives.
     */
    private class DownloadDataTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            loadwork(rurbanSoftPreference.getKeyClusterCode());
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * Returns the screen to its idle state after a failure: re-enables the download button and
     * hides the loader so the user can try again.
     */
    private void disableControl() {
        btn_download.setEnabled(true);
        LL_loader_container.setVisibility(View.GONE);
    }



    /**
     * Fetches the work list for cluster_code and stores each item. The outcome depends on the JSON
     * status field, read as a string; a response without that field raises JSONException and lands
     * in the catch block.
     */
    public void loadwork(final String cluster_code) {
        distAdapter=new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();


        // Example: with cluster_code C1 and stored user id U9, the URL is the API base followed by
        // getWork/C1/U9.
        String workUrl= rurbanSoftPreference.getKeyApiUrl()+"getWork/"+cluster_code+"/"+rurbanSoftPreference.getKeyUserId();
        clusterList=new ArrayList<>();

        StringRequest request = new StringRequest(
                Request.Method.GET,
                workUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject=new JSONObject(response);

                            // Status 1 carries a work array that Gson maps onto WorkResponseModel.
                            if (jsonObject.getString("status").equals("1")) {

                                System.out.println("NO OF WORK=========="+distAdapter.sizeOfWorksByitsCluster(cluster_code));
                                WorkResponseModel responseModel=new Gson().fromJson(response,WorkResponseModel.class);
                                System.out.println("LoginResponseModel===="+responseModel.toString());
                                for (int i = 0; i < responseModel.getWork().size(); i++) {

                                    distAdapter.insertWork(responseModel.getWork().get(i));

                                }

                                // The work-GP fetch runs only when both district and cluster codes
                                // are non-empty. With district empty and cluster C1, the outer
                                // test passes but at most the log line is reached. With district
                                // D1 and cluster empty, the outer test fails. In both cases no
                                // second request is made.
                                if (rurbanSoftPreference.getKeyDistrictCode().equals("") || !rurbanSoftPreference.getKeyClusterCode().equals("")){
                                    if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){
                                        loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());
                                    } else if(rurbanSoftPreference.getKeyStateCode().equals("") || (!rurbanSoftPreference.getKeyDistrictCode().equals(""))){
                                        System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                                    }
                                }

                            } else if (jsonObject.getString("status").equals("0")) {
                                loadWorkGp("cluster",rurbanSoftPreference.getKeyClusterCode());
                            } else {

                                distAdapter.deleteWorkGpTab();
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
                                Toast.makeText(SyncActivityAftarLoginCluster.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent mainIntent=new Intent(getApplicationContext(),LoginActivity.class);
                                startActivity(mainIntent);
                                finish();

                            }

                        } catch (JSONException e) {
                            disableControl();
                            Toast.makeText(getApplicationContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        disableControl();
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

        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }
    /**
     * Fetches work-GP rows for a level and code, which loadwork passes as cluster and the stored
     * cluster code. On success it marks the data as synced and opens the home screen.
     */
    public void loadWorkGp(String level, String code) {
        distAdapter=new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        // If either part is empty, both become xxx so the URL keeps its path segments; for
        // example, level cluster with an empty code gives getWorkWiseGpSpecific/xxx/xxx/ followed
        // by the user id.
        if (level.isEmpty() || code.isEmpty()) {
            level = "xxx";
            code = "xxx";
        }

        String workUrl= rurbanSoftPreference.getKeyApiUrl()+"getWorkWiseGpSpecific/" + level + "/" + code + "/" + rurbanSoftPreference.getKeyUserId();

        System.out.println("API STRING======" + workUrl);
        clusterList = new ArrayList<>();

        StringRequest request = new StringRequest(
                Request.Method.GET,
                workUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // Each item of the work array is inserted one by one; the sync flag is
                            // set here and again in navigateToHome.
                            if (jsonObject.getString("status").equals("1")) {
                                WorkGpResponseModel responseModel = new Gson().fromJson(response, WorkGpResponseModel.class);
                                System.out.println("GP MODEL WORK LIST=====" + responseModel.getWork().size());
                                for (int i = 0; i < responseModel.getWork().size(); i++) {

                                    distAdapter.insertWorkGp(responseModel.getWork().get(i));
                                    System.out.println("GP WORK INSERTED===" + responseModel.getWork().get(i).toString());
                                    System.out.println("GP WORK INSERTEDCOUNT===" + i);
                                }
                                rurbanSoftPreference.setKeyDataSync("yes");
                                navigateToHome();
                            } else if (jsonObject.getString("status").equals("0")) {
                                navigateToHome();
                            } else {

                                System.out.println("STATUS====" + jsonObject.getString("status"));
                                System.out.println("STATUS====" + jsonObject.getString("msg"));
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

                                Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(mainIntent);
                                finish();
                            }

                        } catch (JSONException e) {
                            disableControl();
                            e.printStackTrace();
                            System.out.println("ERROR======" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Closes the shared loading dialog in case one is showing, then restores
                        // the controls and shows Volley's message.
                        CommonLoadingDialog.closeLoadingDialog();
                        disableControl();
                        System.out.println("ERROR======" + error.getMessage());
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

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Called by the skip button and by both finishing branches of loadWorkGp: sets the sync flag,
     * opens the home screen and finishes this one, with slide animations on the transition.
     */
    private void navigateToHome() {
        rurbanSoftPreference.setKeyDataSync("yes");
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
