/*
 * Downloads the work records of one chosen cluster into the local database, using two linked
 * spinners filled from local tables. Picking a state refills the cluster list. Pressing download
 * checks both choices, deletes this cluster's stored work and work-GP rows, shows the loader and
 * starts a chain of two GET calls: loadwork stores the works and then calls loadWorkGp, which
 * stores GP-wise works and shows success. A failure hides the loader and frees the button. A
 * status other than "1" or "0" wipes local tables and login preferences and returns to the login
 * screen.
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

public class MasterDataSyncFragment extends Fragment {
    RurbanDatabaseAdapter distAdapter, rurbanAdapter;
    MaterialSpinner stateSpinner, clusterSpinner;
    ArrayList<cluster> clusterList;
    Button btn_download;
    state stateModal;
    cluster clusterModel;
    /**
     * Codes of the current spinner choices; the string forms are what the button checks and what
     * goes into the request URLs, and "0" marks a placeholder row.
     */
    int state_code_int, cluster_code_int;
    String state_code_str, cluster_code_str;
    LinearLayout LL_loader_container;
    ProgressBar progressLoading;
    TextView msg_text;
ElasticDownloadView elastic_download_view;
    /**
     * Supplies the base API URL, user id, token and the saved role codes that decide which cluster
     * code loadWorkGp receives.
     */
    RurbanSoftPreference rurbanSoftPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_master_data_sync, container, false);
        // Views, listeners and the state list are set up before the layout is returned.
        initView(v);
        return v;
    }

    public void initView(View v) {
        btn_download = (Button) v.findViewById(R.id.btn_download);
        // enableControl uses this adapter; loadwork and loadWorkGp each replace it with a freshly
        // opened one.
        distAdapter = new RurbanDatabaseAdapter(getContext());
        rurbanSoftPreference = new RurbanSoftPreference(getContext());
        progressLoading = (ProgressBar) v.findViewById(R.id.progressLoading);
        LL_loader_container = (LinearLayout) v.findViewById(R.id.LL_loader_container);
        stateSpinner = (MaterialSpinner) v.findViewById(R.id.stateSpinner);
        clusterSpinner = (MaterialSpinner) v.findViewById(R.id.clusterSpinner);
        msg_text = (TextView) v.findViewById(R.id.msg_text);


        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placeholder rows carry code 0, so "0" means no real state or cluster has been
                // chosen yet; the state is checked first, so only one message shows.
                if (state_code_str.equalsIgnoreCase("0")) {
                    Toast.makeText(getContext(), "Please select state..", Toast.LENGTH_SHORT).show();
                } else if (cluster_code_str.equalsIgnoreCase("0")) {
                    Toast.makeText(getContext(), "Please select cluster..", Toast.LENGTH_SHORT).show();
                } else {
                    System.out.println("=======" + cluster_code_str + "=======" + state_code_str);
                    // Reached only with a real state and a real cluster chosen.
                    enableControl();
                }
            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                stateModal = (state) stateSpinner.getItemAtPosition(position);
                state_code_int = stateModal.getState_code();
                // String.valueOf of an int is never empty, so the check below passes for every
                // selection, including the placeholder with code 0.
                state_code_str = String.valueOf(state_code_int);
                if (!state_code_str.equals("")) {
                    // Each state change replaces the cluster spinner's list with that state's
                    // clusters.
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
                clusterModel = (cluster) clusterSpinner.getItemAtPosition(position);
                cluster_code_int = clusterModel.getCluster_code();
                // Kept as a string so the button can compare it with "0" and the requests can put
                // it in their URLs.
                cluster_code_str = String.valueOf(cluster_code_int);
                if (cluster_code_str.equals("0")) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Fills the state spinner from the local table; clusters are loaded only once a state is
        // selected.
        loadstatedata();

    }


    public void loadstatedata() {
        dbHelper statedb = new dbHelper(getContext());
        List<state> statelist = statedb.getState();
        state statemodal = new state();
        statemodal.setState_code(0);
        statemodal.setState_name("Select your State");
        // The placeholder at index 0 has code 0, so position 0 is never a real state; for example,
        // three stored states give four spinner rows.
        statelist.add(0, statemodal);
        // Creating adapter for spinner
        ArrayAdapter<state> stateadapter = new ArrayAdapter<state>(getContext(), android.R.layout.simple_spinner_item, statelist);

        // Drop down layout style
        stateadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        stateSpinner.setAdapter(stateadapter);

    }

    public void loadCluster(String statecode) {
        dbHelper clusterdb = new dbHelper(getContext());
        // This local list is separate from the clusterList field; it is read only from the local
        // database.
        List<cluster> clusterList = clusterdb.getCluster1(statecode);

        System.out.println("CLUSTER SIZE===="+clusterList.size());
        cluster clustermodal = new cluster();

        clustermodal.setCluster_code(0);
        clustermodal.setCluster_name("Select your Cluster");
        // Same placeholder rule as the state list: index 0, code 0, so the download check can spot
        // it.
        clusterList.add(0, clustermodal);
        // Creating adapter for spinner
        ArrayAdapter<cluster> clusteradapter = new ArrayAdapter<cluster>(getContext(), android.R.layout.simple_spinner_item, clusterList);

        // Drop down layout style
        clusteradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        clusterSpinner.setAdapter(clusteradapter);

    }


    /**
     * First step of the download: fetches the cluster's works, stores each, then hands off to
     * loadWorkGp; both steps run in Volley callbacks on the main thread.
     */
    public void loadwork(String cluster_code) {
        distAdapter = new RurbanDatabaseAdapter(getContext());
        distAdapter = distAdapter.open();
        int row = distAdapter.workSize();
        // With cluster code 12 and stored user id 7 the text added to the base URL is
        // "getWork/12/7", so the base URL must end with a slash.
        String jsonURL = rurbanSoftPreference.getKeyApiUrl() + "getWork/" + cluster_code + "/" + rurbanSoftPreference.getKeyUserId();
        clusterList = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.GET, jsonURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A reply after the user has left the screen finds no screen to update.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status "1" carries a work list to store; "0" stores nothing but still moves
                    // on to the GP step.
                    if (jsonObject.getString("status").equals("1")) {
                        Gson gson = new Gson();
                        // Gson maps the same body into the typed model; the JSONObject above is
                        // used only to read the status.
                        WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);

                        System.out.println("LoginResponseModel====" + workResponseModel.toString());
                        // Rows from an earlier download of this cluster were already deleted in
                        // enableControl before these inserts.
                        for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                            distAdapter.insertWork(workResponseModel.getWork().get(i));

                                                   }

                        // All four branches call loadWorkGp with "cluster"; only when both a
                        // district code and a cluster code are saved is the saved cluster code
                        // used instead of the spinner's. For example, a user with saved cluster 5
                        // who picks cluster 9 gets the GP works of cluster 5.
                        if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals(""))
                        {
                            loadWorkGp("cluster", cluster_code_str);
                        } else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals(""))
                        {
                            loadWorkGp("cluster", rurbanSoftPreference.getKeyClusterCode());
                        } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                            loadWorkGp("cluster", cluster_code_str);
                        }else
                        {
                            System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                            loadWorkGp("cluster", cluster_code_str);
                        }

                    } else if (jsonObject.getString("status").equals("0")) {

                        // Same choice as in the status "1" branch, with nothing stored from this
                        // response.
                        if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                            loadWorkGp("cluster", cluster_code_str);
                        } else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
                            loadWorkGp("cluster", rurbanSoftPreference.getKeyClusterCode());
                        } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                            loadWorkGp("cluster", cluster_code_str);
                        }else
                        {
                            System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                            loadWorkGp("cluster", cluster_code_str);
                        }

                    } else {
                        // Any other status: clear local data and return to login
                        Toast.makeText(getContext(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();

                        distAdapter.deleteWorkUploadImageTab();
                        distAdapter.deleteWorkGpTab();
                        distAdapter.deleteAllUser();
                        distAdapter.deleteAllWork();
                        distAdapter.deleteAllDprsummery();
                        distAdapter.deleteAllIcapsummery();
                        distAdapter.deleteAllWorksummery();

                        // Clearing the user id and login flag means the next screen needs a fresh
                        // login; the data-sync flag is reset too.
                        rurbanSoftPreference.setKeyUserName("");
                        rurbanSoftPreference.setKeyUserId("");
                        rurbanSoftPreference.setKeyIsLogedIn("");
                        rurbanSoftPreference.setKeyDataSync("");

                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        // finish removes this activity, so pressing back from the login screen
                        // does not return here.
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or has no "status" key lands here; the button is
                    // freed and the loader hidden so the user can retry.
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
                // On a network or HTTP error the screen returns to idle; the rows deleted by
                // enableControl stay deleted.
                disableControl();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers when it sends the request, so the token is read from
                // preferences at that time.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }

        };
        // A new request queue is built for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(request);
    }

    /**
     * Second step of the download; the path always holds "cluster" and level_code, e.g. code 12
     * and user 7 give "getWorkWiseGpSpecific/cluster/12/7".
     */
    public void loadWorkGp(String level,String level_code) {
        distAdapter = new RurbanDatabaseAdapter(getContext());
        distAdapter = distAdapter.open();
        String jsonURL = rurbanSoftPreference.getKeyApiUrl() + "getWorkWiseGpSpecific/cluster/" + level_code + "/" + rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======"+jsonURL);

        clusterList = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.GET, jsonURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status "1" inserts each GP work row and "0" has none to insert; both end the
                    // download with the success message.
                    if (jsonObject.getString("status").equals("1")) {
                        Gson gson = new Gson();
                        WorkGpResponseModel gpWorkResponseModel = gson.fromJson(response, WorkGpResponseModel.class);

                        System.out.println("GP MODEL WORK LIST=====" + gpWorkResponseModel.getWork().size());
                        System.out.println("GP MODEL WORK LIST=====" + gpWorkResponseModel.toString());
                        for (int i = 0; i < gpWorkResponseModel.getWork().size(); i++) {
                            distAdapter.insertWorkGp(gpWorkResponseModel.getWork().get(i));
                            System.out.println("GP WORK INSERTED===" + gpWorkResponseModel.getWork().get(i).toString());
                            System.out.println("GP WORK INSERTEDCOUNT===" + i);
                        }
                        // After a full download this is where the button becomes usable again.
                        showSyncSuccess();

                    } else if (jsonObject.getString("status").equals("0")) {
                        showSyncSuccess();
                    } else {
                        // Any other status: clear local data and return to login
                        Toast.makeText(getContext(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        System.out.println("STATUS====" + jsonObject.getString("status"));
                        System.out.println("STATUS====" + jsonObject.getString("msg"));

                        // Clears the same tables as loadwork's logout path; of the preferences,
                        // only user name, user id and login flag are reset here.
                        distAdapter.deleteWorkGpTab();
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

                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // On a parse or network failure in this step, the controls are reset as in
                    // loadwork.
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
                // The works stored by loadwork stay in the database; only the GP rows of this
                // download are missing.
                disableControl();
                System.out.println("ERROR======" + error.getMessage());
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Same headers as in loadwork, read from preferences when the request is sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(request);

    }

    /**
     * Runs only after the button's checks pass; this cluster's rows in both tables are deleted
     * before any request, so a download replaces them instead of adding to them.
     */
    private void enableControl() {
        // Reopens the adapter built in initView; its return value is not kept here, unlike in
        // loadwork and loadWorkGp.
        distAdapter.open();
        int row=distAdapter.deleteEntryOfWorkByItsCluster(cluster_code_str);
     row=   distAdapter.deleteEntryWorkGpByItsCluster(cluster_code_str);
        progressLoading.setVisibility(View.VISIBLE);
        msg_text.setText("Downloading...");
        LL_loader_container.setVisibility(View.VISIBLE);
        // Stays disabled until showSyncSuccess or disableControl enables it, so a second download
        // cannot start while one is running.
        btn_download.setEnabled(false);

        new DownloadDataTask().execute();
    }

    /**
     * Calls loadwork off the main thread; loadwork only queues a Volley request, so the task
     * finishes before any response arrives and its callbacks have nothing to do.
     */
    private class DownloadDataTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Reads the field when the task runs, so it uses the cluster selected at that moment.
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
     * The container stays visible while the progress bar is hidden, leaving only the message on
     * screen.
     */
    private void showSyncSuccess() {
        LL_loader_container.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.GONE);

        msg_text.setText("Data Sync Successfully");
        btn_download.setEnabled(true);
    }



    /**
     * Used on every failure path: the button becomes usable and the whole loader, message
     * included, is hidden.
     */
    private void disableControl() {
        btn_download.setEnabled(true);
        LL_loader_container.setVisibility(View.GONE);

    }

}
