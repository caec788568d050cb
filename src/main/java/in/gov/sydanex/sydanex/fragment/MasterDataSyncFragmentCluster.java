/*
 * One button starts a chain. The click clears the cluster's stored rows, shows the loader and
 * calls loadwork. The reply to loadwork either inserts works and then calls loadWorkGp, or calls
 * loadWorkGp directly. The reply to loadWorkGp ends the chain on the success message. Every step
 * uses the same distAdapter and reads the API URL, user id, cluster code and token from
 * rurbanSoftPreference, and both are created in onCreateView. A failed request or an unparsable
 * reply re-enables the button through disableControl; an unknown status signs the user out.
 */
package in.gov.sydanex.sydanex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import in.gov.sydanex.sydanex.LoginActivity;
import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanDatabaseAdapter;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.model.WorkGpResponseModel;
import in.gov.sydanex.sydanex.model.WorkResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reloads the works and GP-wise works of the cluster user's own cluster (the cluster code saved
 * in preferences) into the local database: getWork, then getWorkWiseGpSpecific. There is no
 * cluster to choose, unlike the state, district and ministry screens.
 */
public class MasterDataSyncFragmentCluster extends Fragment {
    Button btn_download;
    LinearLayout LL_loader_container;
    ProgressBar progressLoading;
    TextView msg_text;
    RurbanSoftPreference rurbanSoftPreference;
    /**
     * The one adapter shared by every step. loadwork and loadWorkGp reopen it and keep what open()
     * returns.
     */
    RurbanDatabaseAdapter distAdapter;

    public MasterDataSyncFragmentCluster() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_data_sync_cluster, container, false);
        btn_download = (Button) view.findViewById(R.id.btn_download);
        LL_loader_container = (LinearLayout) view.findViewById(R.id.LL_loader_container);
        progressLoading = (ProgressBar) view.findViewById(R.id.progressLoading);
        msg_text = (TextView) view.findViewById(R.id.msg_text);
        rurbanSoftPreference = new RurbanSoftPreference(getContext());
        distAdapter = new RurbanDatabaseAdapter(getContext());

        // Each click starts a full sync. Because enableControl disables the button, a second chain
        // cannot start until this one ends.
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableControl();
            }
        });
        return view;
    }

    /**
     * The cluster's old work and work GP rows are deleted first, so the downloaded rows replace
     * them. The button stays disabled until showSyncSuccess or disableControl.
     */
    private void enableControl() {
        distAdapter.open();
        // Both deletes run before any request. If the download then fails, the cluster has no
        // works or GP rows stored until a later sync succeeds.
        distAdapter.deleteEntryOfWorkByItsCluster(rurbanSoftPreference.getKeyClusterCode());
        distAdapter.deleteEntryWorkGpByItsCluster(rurbanSoftPreference.getKeyClusterCode());
        LL_loader_container.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.VISIBLE);
        msg_text.setText("Downloading...");
        btn_download.setEnabled(false);
        // The cluster code is read from preferences again here and passed along as the only key
        // for the rest of the chain.
        loadwork(rurbanSoftPreference.getKeyClusterCode());
    }

    private void showSyncSuccess() {
        LL_loader_container.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.GONE);
        msg_text.setText("Data Sync Successfully");
        btn_download.setEnabled(true);
    }

    private void disableControl() {
        btn_download.setEnabled(true);
        LL_loader_container.setVisibility(View.GONE);
    }

    /**
     * Status "1" inserts the returned works, then fetches the GP rows; "0" fetches the GP rows
     * only. Any other status signs the user out.
     */
    public void loadwork(final String cluster_code) {
        // The adapter is opened again even though enableControl already opened it, so loadwork
        // also works when called on its own.
        distAdapter = distAdapter.open();
        // Example: with cluster code 12 and user id 7, the URL is the base URL followed by
        // getWork/12/7.
        String url = rurbanSoftPreference.getKeyApiUrl() + "getWork/" + cluster_code + "/" + rurbanSoftPreference.getKeyUserId();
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
                            // getString coerces values, so a numeric 1 and the string "1" both
                            // match. A reply with no status key throws and lands in the catch.
                            if (jsonObject.getString("status").equals("1")) {
                                // The whole reply is parsed a second time, this time into the
                                // model. Its work list starts empty, so a status of 1 with no work
                                // key inserts nothing and the chain still goes on.
                                WorkResponseModel workResponseModel = new Gson().fromJson(response, WorkResponseModel.class);
                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    // Rows are inserted one at a time. Only the earlier delete
                                    // keeps the table limited to this reply's rows.
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                }
                                // The GP request starts only after every work row is inserted. If
                                // the GP step then fails, the works stay stored and the GP rows
                                // stay empty.
                                loadWorkGp("cluster", cluster_code);
                            } else if (jsonObject.getString("status").equals("0")) {
                                loadWorkGp("cluster", cluster_code);
                            } else {
                                // If the reply has no msg key, this line throws before signOut
                                // runs, and control ends in the catch instead.
                                Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                signOut();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            // Re-enables the button and hides the loader so the user can try
                            // again.
                            disableControl();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        // This uses the same guard as the success path, then re-enables the button
                        // and shows Volley's error message.
                        disableControl();
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley builds these headers when it sends the request, so the token used is
                // whatever is saved at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };
        // A new request queue is created for each request.
        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    /**
     * Status "1" inserts the returned GP rows; "1" and "0" both end on "Data Sync Successfully".
     * Any other status signs the user out.
     */
    public void loadWorkGp(String level, String code) {
        distAdapter = distAdapter.open();
        // Example: level "cluster", code 12 and user id 7 give getWorkWiseGpSpecific/cluster/12/7
        // after the base URL.
        String url = rurbanSoftPreference.getKeyApiUrl() + "getWorkWiseGpSpecific/" + level + "/" + code + "/" + rurbanSoftPreference.getKeyUserId();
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
                                WorkGpResponseModel workGpResponseModel = new Gson().fromJson(response, WorkGpResponseModel.class);
                                for (int i = 0; i < workGpResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWorkGp(workGpResponseModel.getWork().get(i));
                                }
                                // This is the only place where the chain ends in success. It
                                // re-enables the button and leaves the message visible.
                                showSyncSuccess();
                            } else if (jsonObject.getString("status").equals("0")) {
                                showSyncSuccess();
                            } else {
                                Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                signOut();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            disableControl();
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
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };
        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    /**
     * The server no longer accepts the token: local work data and login preferences are cleared
     * and the login screen opens.
     */
    private void signOut() {
        // Deletes the stored works, GP rows, pending uploads and images, users and the three
        // summaries. The state, district, component and cluster tables are not touched.
        distAdapter.deleteWorkGpTab();
        distAdapter.deleteWorkUploadImageTab();
        distAdapter.deleteWorkUploadTab();
        distAdapter.deleteAllUser();
        distAdapter.deleteAllWork();
        distAdapter.deleteAllDprsummery();
        distAdapter.deleteAllIcapsummery();
        distAdapter.deleteAllWorksummery();
        // These four keys are set to empty strings rather than removed. The cluster code, token
        // and API URL keep their values.
        rurbanSoftPreference.setKeyUserName("");
        rurbanSoftPreference.setKeyUserId("");
        rurbanSoftPreference.setKeyIsLogedIn("");
        rurbanSoftPreference.setKeyDataSync("");
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
        // getActivity() is not null here, because both callers return early when it is.
        getActivity().finish();
    }
}
