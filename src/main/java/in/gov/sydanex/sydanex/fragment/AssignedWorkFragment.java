/*
 * Fetches the works assigned to one cluster for the signed-in user and lists them. onCreateView
 * inflates the layout, then initView reads the codes from the fragment arguments, opens the local
 * database and preferences, and starts the request. The Volley reply decides the outcome. Status
 * "1" parses the body into WorkResponseModel and fills the RecyclerView, and "0" shows the
 * server's message. Any other status wipes the stored upload, user and work data, clears the login
 * preferences and returns to LoginActivity. A loading dialog stays up for the whole request and is
 * closed on every outcome.
 */
package in.gov.sydanex.sydanex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import in.gov.sydanex.sydanex.LoginActivity;
import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanDatabaseAdapter;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.adapter.AssignWorkListingAdapter;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AssignedWorkFragment extends Fragment {


    public AssignedWorkFragment() {
    }


    RecyclerView recyclerView;
    private AssignWorkListingAdapter assignWorkListingAdapter;
    private ArrayList<WorkModel> workModelArrayList = new ArrayList<>();
    /**
     * Replaced by the parsed reply on status "1"; setList reads its work list.
     */
    private WorkResponseModel workResponseModel = new WorkResponseModel();
    RurbanDatabaseAdapter rurbanDatabaseAdapter;
    private RurbanSoftPreference rurbanSoftPreference;

    /**
     * Codes from the arguments; only clusterCode goes into the request URL, the other two are only
     * logged.
     */
    private int state_code, clusterCode, districtCode;
   dbHelper db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assigned_work, container, false);
        initView(view);
        return view;
    }

    /**
     * Requires an arguments Bundle, and a missing key reads as 0. The preference object must exist
     * before getWorkDetailsByCluster runs, because the URL and headers are built from it.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        state_code = getArguments().getInt("state_code", 0);
        clusterCode = getArguments().getInt("clusterCode", 0);
        districtCode = getArguments().getInt("districtCode", 0);

        rurbanDatabaseAdapter = new RurbanDatabaseAdapter(getActivity());
        rurbanDatabaseAdapter.open();
        rurbanSoftPreference = new RurbanSoftPreference(getContext());

        System.out.println("OUTPUT===========RSTATE==" + state_code);
        System.out.println("OUTPUT===========RCLUSTER==" + clusterCode);
        System.out.println("OUTPUT===========RDISTRICT CODE==" + districtCode);

        getWorkDetailsByCluster();
    }

    private void getWorkDetailsByCluster() {
        // The base URL is concatenated as stored, so it must end with a separator. Example: with
        // clusterCode 12 and stored user id "7", the path ends in getWorkDetailsByCluster/12/7.
        String url = rurbanSoftPreference.getKeyApiUrl() + "getWorkDetailsByCluster/" + clusterCode + "/" + rurbanSoftPreference.getKeyUserId();
        System.out.println("url======" + url);
        CommonLoadingDialog.showLoadingDialog(getActivity(), "Loading...");
        // Volley delivers the raw body to onResponse on the main thread, so the views can be
        // touched there directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonLoadingDialog.closeLoadingDialog();
                // A reply after the user has left the screen finds no screen to update.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when the body is not JSON or lacks a status field, and the
                    // catch below turns that into a toast with the exception message.
                    if (jsonObject.getString("status").equals("1")) {
                        Gson gson = new Gson();
                        // The same body is parsed a second time, now by Gson into the typed model
                        // that setList needs.
                        workResponseModel = gson.fromJson(response, WorkResponseModel.class);
                        System.out.println("workResponseModel==" + workResponseModel.getWork().size());
                        setList();

                    } else if (jsonObject.getString("status").equals("0")) {
                        Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Every status other than "1" or "0" is treated as an ended session. Local
                        // tables are wiped and the name, id and login flag are blanked before
                        // LoginActivity opens.
                        rurbanDatabaseAdapter.deleteWorkUploadImageTab();
                        rurbanDatabaseAdapter.deleteWorkUploadTab();
                        rurbanDatabaseAdapter.deleteAllUser();
                        rurbanDatabaseAdapter.deleteAllWork();
                        rurbanSoftPreference.setKeyUserName("");
                        rurbanSoftPreference.setKeyUserId("");
                        rurbanSoftPreference.setKeyIsLogedIn("");
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        // finish() removes the host activity, so Back does not lead back to this
                        // list.
                        getActivity().finish();

                    }

                } catch (Exception e) {
                    CommonLoadingDialog.closeLoadingDialog();
                    Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getContext() is null once the fragment is detached, so the toast is skipped
                // then, while the dialog is still closed.
                if (getActivity() != null) {
                    Toast.makeText(getContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                CommonLoadingDialog.closeLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };
        int socketTimeout = 30000;
        // 30000 ms is the first timeout; the retry count and backoff multiplier are Volley's
        // defaults.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // A new queue, already started by newRequestQueue, is built for every call.
        final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // Bypasses Volley's response cache, so each load goes to the server.
        stringRequest.setShouldCache(false);
        // The queue serves this one request: its threads stop once it has finished.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
        requestQueue.add(stringRequest);

    }

    /**
     * Builds a fresh adapter over the parsed work list each time, with a vertical
     * LinearLayoutManager. It runs only after a status "1" reply, and it relies on recyclerView
     * having been set in initView.
     */
    private void setList() {

        assignWorkListingAdapter = new AssignWorkListingAdapter(workResponseModel.getWork(), getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(assignWorkListingAdapter);
    }


}
