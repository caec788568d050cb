/*
 * A fragment that lets the user pick a cluster from the local list for the state code saved in
 * preferences, then downloads that cluster's works and GP works into the local database. Pressing
 * the button clears the cluster's stored entries, shows the loader and starts DownloadDataTask,
 * which calls loadwork. loadwork's reply stores works and then calls loadWorkGp, whose reply
 * stores GP works and shows the success message. Status "0" in either reply skips the inserts but
 * still continues; any other status wipes local tables and login preferences and opens
 * LoginActivity. Network or JSON errors call disableControl, which hides the loader and turns the
 * button back on.
 */
package in.gov.sydanex.sydanex.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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

import in.gov.sydanex.sydanex.LoginActivity;
import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanDatabaseAdapter;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.cluster;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.WorkGpResponseModel;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.state;

import is.arontibo.library.ElasticDownloadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterDataSyncFragmentState extends Fragment {
    MaterialSpinner clusterSpinner;
    MaterialSpinner stateSpinner;

    ArrayList<cluster> clusterList;
    cluster clusterModel;
    state stateModal;
    /**
     * Replaced by a freshly opened instance in loadwork and loadWorkGp; the reply listeners read
     * this field when they run, so they use whichever instance was assigned last.
     */
    RurbanDatabaseAdapter distAdapter;
    RurbanSoftPreference rurbanSoftPreference;
    RurbanDatabaseAdapter rurbanAdapter;
    ProgressBar progressLoading;
    LinearLayout LL_loader_container;
    Button btn_download;
    TextView msg_text;

    /**
     * Set together by the spinner listener; cluster_code_str is the value read by the click
     * handler, enableControl, DownloadDataTask and loadwork's reply.
     */
    int cluster_code_int;
    int state_code_int;

    String cluster_code_str;
    String state_code_str;

    ElasticDownloadView elastic_download_view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_master_data_sync_fragment_state, container, false);
        initView(view);
        return view;


    }
    /**
     * Binds the views, attaches the button and spinner listeners, then fills the spinner; the
     * listeners must exist before loadCluster sets the adapter.
     */
    private void initView(View view) {

        btn_download = (Button) view.findViewById(R.id.btn_download);
        distAdapter = new RurbanDatabaseAdapter(getContext());
        rurbanSoftPreference = new RurbanSoftPreference(getContext());

        progressLoading = (ProgressBar) view.findViewById(R.id.progressLoading);
        LL_loader_container = (LinearLayout) view.findViewById(R.id.LL_loader_container);


        clusterSpinner = (MaterialSpinner) view.findViewById(R.id.clusterSpinner);
        msg_text = (TextView) view.findViewById(R.id.msg_text);

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The placeholder that loadCluster puts at index 0 has code 0, so choosing it
                // gives cluster_code_str "0" and only shows this toast; any real cluster goes on
                // to enableControl.
                if(cluster_code_str .equalsIgnoreCase("0"))
                {
                    Toast.makeText(getContext(), "Please select cluster..", Toast.LENGTH_SHORT).show();
                }
                else {

                    System.out.println("======="+cluster_code_str+"======="+state_code_str);
                    enableControl();
                }
            }
        });

        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions count the placeholder at 0, so position 3 is the third cluster
                // returned by getCluster1.
                clusterModel = (cluster) clusterSpinner.getItemAtPosition(position);
                cluster_code_int = clusterModel.getCluster_code();
                cluster_code_str=String.valueOf(cluster_code_int);
                cluster_code_str.equals("0");




            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The state code comes from preferences, not from a spinner; stateSpinner is never bound
        // here.
        loadCluster(rurbanSoftPreference.getKeyStateCode());






    }

    /**
     * Reads the clusters for state_code through dbHelper.getCluster1, prepends a placeholder and
     * binds them to the spinner; ArrayAdapter shows each item through its toString.
     */
    public void loadCluster(String state_code){
        dbHelper dbHelper = new dbHelper(getContext());
        List<cluster> clusterList = dbHelper.getCluster1(state_code);
        System.out.println("CLUSTER SIZE===="+clusterList.size());
        // placeholder entry shown before a cluster is chosen
        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        // Inserting at index 0 shifts the stored clusters to positions 1 and up, so an empty
        // database still yields a spinner holding only the placeholder.
        clusterList.add(0,placeholder);
        ArrayAdapter<cluster> dataAdapter = new ArrayAdapter<cluster>(getContext(),android.R.layout.simple_spinner_item,clusterList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clusterSpinner.setAdapter(dataAdapter);
    }
    /**
     * Sends one GET for the cluster's works with the token header; all further work happens in the
     * reply listeners, so this method returns before any data is stored.
     */
    public void loadwork(final String clustercode)
    {
        distAdapter = new RurbanDatabaseAdapter(getContext());
        distAdapter = distAdapter.open();
        distAdapter.workSize();




        // With cluster 12 and user 7 the path is the API base followed by getWork/12/7.
        String url=rurbanSoftPreference.getKeyApiUrl()+"getWork/"+clustercode+"/"+rurbanSoftPreference.getKeyUserId();
        clusterList = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply after the user has left the screen finds no screen to update.
                        if (getActivity() == null) {
                            return;
                        }


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is read as a string, so a numeric 1 in the JSON also
                            // matches through getString's conversion.
                            if (jsonObject.getString("status").equals("1")) {
                                Gson gson = new Gson();
                                WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel===="+workResponseModel.toString());

                                // Each work in the reply goes through insertWork one at a time; an
                                // empty list inserts nothing and still chains.
                                for(int i=0;i<workResponseModel.getWork().size();i++)
                                {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                }
                                // The GP request starts only after the work inserts finish, so the
                                // two downloads never overlap; it passes the current
                                // cluster_code_str field rather than the clustercode parameter.
                                loadWorkGp("cluster",cluster_code_str);



                            } else if (jsonObject.getString("status").equals("0")) {


                                // Status "0" means no works were stored, yet the sync still moves
                                // on to the GP download.
                                loadWorkGp("cluster",cluster_code_str);

                            } else {
                                // any other status: clear local data and force a new login
                                Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                                // This branch clears the tables and the user, login and sync
                                // preferences before opening LoginActivity; unlike the same branch
                                // in loadWorkGp, it does not call deleteWorkGpTab.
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
                                Intent i=new Intent(getContext(),LoginActivity.class);
                                startActivity(i);
                                // Finishing the host activity leaves LoginActivity as the visible
                                // screen after the login preferences have been cleared.
                                getActivity().finish();





                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(),e.getMessage(), Toast.LENGTH_SHORT).show();
                            disableControl();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) {
                            return;
                        }

                        disableControl();

                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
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
        // A new queue is made on every call, so each request runs on its own queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Requests the GP works for typeWork and worktypeCode; loadwork calls it with "cluster" and
     * the selected cluster code.
     */
    public void loadWorkGp(String typeWork,String worktypeCode)
    {
        distAdapter = new RurbanDatabaseAdapter(getContext());
        distAdapter = distAdapter.open();
        // If either argument is empty, both are replaced by the same literal, so the URL keeps all
        // of its path segments; loadWorkGp("", "12") sends xxx/xxx.
        if (typeWork.isEmpty()||worktypeCode.isEmpty())
        {
            typeWork="xxx";
            worktypeCode="xxx";
        }

        // With cluster 12 and user 7 the path is getWorkWiseGpSpecific/cluster/12/7 after the API
        // base.
        String url=rurbanSoftPreference.getKeyApiUrl()+"getWorkWiseGpSpecific/"+typeWork+"/"
                +worktypeCode+"/"+rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======"+url);
        clusterList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                Gson gson = new Gson();
                                WorkGpResponseModel workGpResponseModel = gson.fromJson(response, WorkGpResponseModel.class);
                                System.out.println("GP MODEL WORK LIST====="+workGpResponseModel.getWork().size());

                                for(int i=0;i<workGpResponseModel.getWork().size();i++)
                                {
                                    distAdapter.insertWorkGp(workGpResponseModel.getWork().get(i));
                                    System.out.println("GP WORK INSERTED==="+workGpResponseModel.getWork().get(i).toString());
                                    System.out.println("GP WORK INSERTEDCOUNT==="+i);
                                }

                                // This is the end of a normal sync: the loader message changes and
                                // the button is enabled again.
                                showSyncSuccess();

                            } else if (jsonObject.getString("status").equals("0")) {

                                showSyncSuccess();

                            } else {
                                // any other status: clear local data and force a new login
                                Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                System.out.println("STATUS===="+jsonObject.getString("status"));
                                System.out.println("STATUS===="+jsonObject.getString("msg"));
                                // This branch also empties the work GP table but leaves the
                                // data-sync preference unchanged.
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
                                Intent i=new Intent(getContext(),LoginActivity.class);
                                startActivity(i);
                                getActivity().finish();






                            }
                        } catch (JSONException e) {
                            // Errors at this step leave the works already stored by loadwork in
                            // place; only the GP inserts are missing.
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            disableControl();
                            System.out.println("ERROR======"+e.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) {
                            return;
                        }

                        disableControl();
                        System.out.println("ERROR======"+error.getMessage());
                        Toast.makeText(getContext(),error.getMessage(), Toast.LENGTH_SHORT).show();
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
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);




    }








    /**
     * doInBackground only queues the first request; completion is reported by the request
     * listeners, so onPostExecute and onProgressUpdate are empty.
     */
    private class DownloadDataTask extends AsyncTask<String , Integer , Void> {

        @Override
        protected Void doInBackground(String... params) {

            loadwork(cluster_code_str);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }
    /**
     * Calls the two per-cluster delete methods before the download starts, so the inserts that
     * follow the replies land after the cluster's earlier entries are gone; the button stays
     * disabled until the chain ends.
     */
    private void enableControl() {
        distAdapter.open();
        distAdapter.deleteEntryOfWorkByItsCluster(cluster_code_str);
        distAdapter.deleteEntryWorkGpByItsCluster(cluster_code_str);
        LL_loader_container.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.VISIBLE);
        msg_text.setText("Downloading...");
        // The button stays disabled until showSyncSuccess or disableControl turns it back on.
        btn_download.setEnabled(false);

        new MasterDataSyncFragmentState.DownloadDataTask().execute();

    }
    /**
     * Keeps the container visible but hides only the progress bar, so the success text stays on
     * screen.
     */
    private void showSyncSuccess() {

        LL_loader_container.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.GONE);
        msg_text.setText("Data Sync Successfully");
        btn_download.setEnabled(true);
    }
    /**
     * Hides the whole container, message included, so a failed sync leaves no loader or status
     * text behind.
     */
    private void disableControl() {

        btn_download.setEnabled(true);
        LL_loader_container.setVisibility(View.GONE);
    }
}
