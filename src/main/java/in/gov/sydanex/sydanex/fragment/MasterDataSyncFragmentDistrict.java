/*
 * Lets a user pick a cluster from those stored locally for the saved state and district, then
 * downloads that cluster's works and work-GP records from the server into the local database.
 * Tapping download calls enableControl, which clears the cluster's stored rows, shows the loader
 * and starts DownloadDataTask. That task calls loadwork, and loadwork's reply inserts works and
 * then calls loadWorkGp, whose reply inserts GP rows and shows success. The spinner listener sets
 * cluster_code_str, which the button, the task and both fetches read. In either fetch, a status
 * other than "1" or "0" wipes local tables and login preferences and sends the user to
 * LoginActivity.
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

public class MasterDataSyncFragmentDistrict extends Fragment {
    Button btn_download;
    LinearLayout LL_loader_container;
    RurbanSoftPreference rurbanSoftPreference;
    MaterialSpinner clusterSpinner, stateSpinner;
    ProgressBar progressLoading;
    TextView msg_text;
    cluster clusterModel;
    int state_code_int, cluster_code_int;
    /**
     * cluster_code_str holds the selected cluster code as text, and "0" marks the prompt entry
     * that loadCluster puts first in the spinner.
     */
    String state_code_str, cluster_code_str;
    /**
     * loadwork and loadWorkGp each replace distAdapter with a newly opened adapter, and the
     * response listeners read the field when they run, so they use whichever adapter was opened
     * last.
     */
    RurbanDatabaseAdapter distAdapter, rurbanAdapter;
    ArrayList<cluster> clusterList;
    ElasticDownloadView elastic_download_view;
    state stateModal;

    public MasterDataSyncFragmentDistrict() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_master_data_sync_fragment_district, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        btn_download = (Button) view.findViewById(R.id.btn_download);

        // The adapter is created here but not opened, and enableControl opens it before deleting
        // rows.
        distAdapter = new RurbanDatabaseAdapter(getContext());

        rurbanSoftPreference = new RurbanSoftPreference(getContext());
        progressLoading = (ProgressBar) view.findViewById(R.id.progressLoading);
        LL_loader_container = (LinearLayout) view.findViewById(R.id.LL_loader_container);

        clusterSpinner = (MaterialSpinner) view.findViewById(R.id.clusterSpinner);


        msg_text = (TextView) view.findViewById(R.id.msg_text);
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "0" belongs to the prompt entry, so a download starts only once a real
                // cluster is chosen; picking a cluster with code 12 sets "12" and passes this
                // check.
                if (cluster_code_str.equalsIgnoreCase("0")) {
                    Toast.makeText(getContext(), "Please select cluster..", Toast.LENGTH_SHORT).show();
                } else {
                    System.out.println("=======" + cluster_code_str + "=======" + state_code_str);
                    enableControl();
                }
            }
        });

        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Items come from a List of cluster, so the cast holds, and position 0 is always
                // the prompt whose code is 0.
                clusterModel = (cluster) clusterSpinner.getItemAtPosition(i);
                cluster_code_int = clusterModel.getCluster_code();
                cluster_code_str = String.valueOf(cluster_code_int);
                if (cluster_code_str.equals("0")) {


                } else {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The saved state code is passed in, while loadCluster reads the saved district code
        // itself.
        loadCluster(rurbanSoftPreference.getKeyStateCode());

    }

    /**
     * Reads the clusters for the given state and the saved district from the local database and
     * binds them to the cluster spinner behind a prompt entry.
     */
    public void loadCluster(String state_code) {
        dbHelper db = new dbHelper(getContext());
        List<cluster> clusterList = db.getCluster(state_code, rurbanSoftPreference.getKeyDistrictCode());
        System.out.println("CLUSTER SIZE====" + clusterList.size());
        cluster cluster_model = new cluster();
        cluster_model.setCluster_code(0);
        cluster_model.setCluster_name("Select your Cluster");
        // Inserting at index 0 makes the prompt the first item, so three stored clusters give a
        // spinner of four entries, with the prompt selected by default.
        clusterList.add(0, cluster_model);
        // ArrayAdapter labels each row with the item's toString, so the text shown depends on how
        // cluster renders itself.
        ArrayAdapter<cluster> clusterAdapter = new ArrayAdapter<cluster>(getContext(), android.R.layout.simple_spinner_item, clusterList);
        clusterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clusterSpinner.setAdapter(clusterAdapter);
    }

    /**
     * Fetches the works of one cluster with a GET to the API base plus
     * "getWork/{cluster}/{userId}"; for cluster 12 and user 5 the path ends in "getWork/12/5".
     */
    public void loadwork(String cluster_code) {
        distAdapter = new RurbanDatabaseAdapter(getContext());
        distAdapter = distAdapter.open();
        long work_size_on_phone = distAdapter.workSize();
        String user_api_string = rurbanSoftPreference.getKeyApiUrl()+"getWork/" + cluster_code + "/"+rurbanSoftPreference.getKeyUserId();


        clusterList = new ArrayList<>();

        // Volley delivers both listeners on the main thread, so the toasts, view changes and
        // activity start inside them run on the UI thread.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, user_api_string,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply after the user has left the screen finds no screen to update.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "1" carries works to store, and after storing them the chain
                            // moves on to the GP fetch.
                            if (jsonObject.getString("status").equals("1")) {
                                Gson gson = new Gson();
                                // The same body is parsed a second time with Gson into the typed
                                // model, whose getWork list holds the rows to insert.
                                WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel====" + workResponseModel.toString());

                                for (int w = 0; w < workResponseModel.getWork().size(); w++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(w));
                                }
                                // The GP fetch uses the spinner selection in cluster_code_str; the
                                // saved cluster code is empty for a district user.
                                loadWorkGp("cluster", cluster_code_str);


                            } else if (jsonObject.getString("status").equals("0")) {
                                // Status "0" stores no works but still runs the GP fetch, so the
                                // sync can finish with an empty work list.
                                loadWorkGp("cluster", cluster_code_str);
                            } else {
                                // Any other status: clear local data and force a fresh login
                                Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                // Finishing the host activity removes this screen, so pressing
                                // back from the login screen does not return here.
                                getActivity().finish();
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or has no "status" or "msg" key, throws
                            // JSONException, and this path shows the message and brings back the
                            // download button through disableControl.
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            disableControl();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // Network or HTTP failures end the sync here and hide the loader, and the GP fetch
                // is never made.
                disableControl();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };
        // Each call builds its own request queue from the fragment's context.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches the GP records for works with a GET to
     * "getWorkWiseGpSpecific/{flag}/{code}/{userId}"; called with "cluster" and "12" for user 5,
     * the path ends in "getWorkWiseGpSpecific/cluster/12/5".
     */
    public void loadWorkGp(String flag, String dist_cluster_state_code) {
        distAdapter = new RurbanDatabaseAdapter(getContext());
        distAdapter = distAdapter.open();
        // Placeholder path segments are sent when either value is missing
        String levelSegment = "xxx";
        String codeSegment = "xxx";
        // The empty branch leaves both placeholders in place, so an empty flag or code yields
        // "xxx/xxx" in the path.
        if (flag.isEmpty() || dist_cluster_state_code.isEmpty()) {

        } else {
            levelSegment = flag;
            codeSegment = dist_cluster_state_code;
        }
        String user_api_string = rurbanSoftPreference.getKeyApiUrl()+"getWorkWiseGpSpecific/" + levelSegment + "/" + codeSegment + "/" + rurbanSoftPreference.getKeyUserId();

        System.out.println("API STRING======" + user_api_string);
        clusterList = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, user_api_string,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "1" inserts every returned GP row one by one, and then the
                            // success state is shown.
                            if (jsonObject.getString("status").equals("1")) {
                                Gson gson = new Gson();
                                WorkGpResponseModel workGpResponseModel = gson.fromJson(response, WorkGpResponseModel.class);
                                System.out.println("GP MODEL WORK LIST=====" + workGpResponseModel.getWork().size());
                                for (int w = 0; w < workGpResponseModel.getWork().size(); w++) {
                                    distAdapter.insertWorkGp(workGpResponseModel.getWork().get(w));
                                    System.out.println("GP WORK INSERTED===" + workGpResponseModel.getWork().get(w).toString());
                                    System.out.println("GP WORK INSERTEDCOUNT===" + w);
                                }
                                showSyncSuccess();


                            } else if (jsonObject.getString("status").equals("0")) {
                                // Status "0" means no GP rows, which still counts as a finished
                                // sync.
                                showSyncSuccess();

                            } else {
                                // Any other status: clear local data and force a fresh login
                                Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                System.out.println("STATUS====" + jsonObject.getString("status"));
                                System.out.println("STATUS====" + jsonObject.getString("msg"));
                                // This wipe also clears the work-GP table, which loadwork's
                                // matching branch leaves alone.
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
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }

                        } catch (JSONException e) {
                            // A malformed GP body ends the sync like a network error: the button
                            // comes back and the loader is hidden.
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            disableControl();
                            System.out.println("ERROR======" + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // A failed GP request leaves in place the works already inserted by loadwork for
                // this run.
                disableControl();
                System.out.println("ERROR======" + error.getMessage());
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * The end state of a good sync: the container stays visible with its message, only the spinner
     * inside it is hidden, and the button can be tapped again.
     */
    private void showSyncSuccess() {
        LL_loader_container.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.GONE);
        msg_text.setText("Data Sync Successfully");
        btn_download.setEnabled(true);
    }

    /**
     * The end state of a failed sync: the button is usable again and the whole loader container,
     * message included, is hidden.
     */
    private void disableControl() {
        btn_download.setEnabled(true);
        LL_loader_container.setVisibility(View.GONE);
    }

    /**
     * Starts a sync of the selected cluster by opening the adapter and deleting the stored works
     * and work-GP rows for that cluster, so the download that follows inserts into a cleared set
     * for that cluster.
     */
    private void enableControl() {
        distAdapter.open();
        distAdapter.deleteEntryOfWorkByItsCluster(cluster_code_str);
        distAdapter.deleteEntryWorkGpByItsCluster(cluster_code_str);
        LL_loader_container.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.VISIBLE);
        msg_text.setText("Downloading...");
        // Disabling the button blocks a second tap from starting another delete and download while
        // one is pending, and showSyncSuccess or disableControl turns it back on.
        btn_download.setEnabled(false);
        // The task only queues the work request and returns, so onPostExecute runs before any
        // reply. The loader is ended later by showSyncSuccess on success or by disableControl on
        // failure.
        new MasterDataSyncFragmentDistrict.DownloadDataTask().execute();
    }


    /**
     * Runs loadwork off the main thread and takes no parameters, publishes no progress and returns
     * no result.
     */
    private class DownloadDataTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... strings) {

            // The field is read when the task runs, so it uses the cluster selected when download
            // was tapped unless the spinner changed in between.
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

}
