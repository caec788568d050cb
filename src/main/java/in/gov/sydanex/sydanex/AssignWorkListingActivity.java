/*
 * Loads and lists the works assigned to one cluster for the logged-in user. onCreate reads the
 * cluster code from the launching intent, opens the local database adapter and fires one Volley
 * GET with the stored token in its headers. A loading dialog stays up until the response is
 * handled. When the JSON "status" is "1", the body is mapped with Gson and bound to the
 * RecyclerView. When it is "0", the server message is shown. Any other status wipes the local work
 * and user tables and the stored login fields, then sends the user to LoginActivity.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import in.gov.sydanex.sydanex.adapter.AssignWorkListingAdapter;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AssignWorkListingActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    AssignWorkListingAdapter assignWorkListingAdapter;
    ArrayList<WorkModel> workModelArrayList=new ArrayList<>();
    /**
     * Starts as an empty model so the field is never null before a response arrives; a successful
     * response replaces it.
     */
    WorkResponseModel workResponseModel=new WorkResponseModel();
    /**
     * The three codes come from intent extras and default to 0 when an extra is absent; only
     * clusterCode is used to build the request.
     */
    private int state_code;
    private int districtCode;
    private int clusterCode;

    RurbanSoftPreference rurbanSoftPreference;

    RurbanDatabaseAdapter rurbanDatabaseAdapter;
    private Toolbar mToolbar;


    dbHelper db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_work_listing);
        mToolbar = (Toolbar)findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);
        recyclerView=findViewById(R.id.recyclerView);
        state_code = getIntent().getIntExtra("state_code",0);
        clusterCode = getIntent().getIntExtra("clusterCode",0);
        districtCode = getIntent().getIntExtra("districtCode",0);
        rurbanSoftPreference=new RurbanSoftPreference(getApplicationContext());
        rurbanDatabaseAdapter=new RurbanDatabaseAdapter(getApplicationContext());

        // Opened before the request because the session-reset branch of the response handler
        // deletes tables through this adapter.
        rurbanDatabaseAdapter.open();
        getWorkDetailsByCluster();
    }

    /**
     * Builds a fresh adapter from whatever workResponseModel holds, so it must run after the Gson
     * assignment or it would show the empty initial model.
     */
    private void setList() {

        assignWorkListingAdapter = new AssignWorkListingAdapter(workResponseModel.getWork(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());

        /* RecyclerView */
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(assignWorkListingAdapter);
    }


    private void getWorkDetailsByCluster()
    {


        // For cluster 12 and user id "7" this gives the stored base URL followed by
        // "getWorkDetailsByCluster/12/7".
        String url= rurbanSoftPreference.getKeyApiUrl()+"getWorkDetailsByCluster/"+ clusterCode+"/"+rurbanSoftPreference.getKeyUserId();
        System.out.println("URL============"+url);
        CommonLoadingDialog.showLoadingDialog(this, "Loading..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    System.out.println("RESPONSE======"+response);
                    JSONObject mainObject = new JSONObject(response);

                    // The status is compared as a string; org.json's getString also turns a
                    // numeric 1 into "1", so both forms match.
                    if (mainObject.getString("status").equals("1")) {


                        Gson gson= new Gson();
                        // The whole response body is parsed a second time, now into the typed
                        // model that the adapter reads from.
                        workResponseModel=gson.fromJson(response,WorkResponseModel.class);



                        setList();






                    } else if(mainObject.getString("status").equals("0")) {
                        Toast.makeText(AssignWorkListingActivity.this, "" + mainObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    else {


                        // Any status other than "1" or "0" is handled as an ended session: local
                        // upload, user and work data are deleted and the stored name, id and login
                        // flag are blanked.
                        rurbanDatabaseAdapter.deleteWorkUploadImageTab();
                        rurbanDatabaseAdapter.deleteWorkUploadTab();
                        rurbanDatabaseAdapter.deleteAllUser();
                        rurbanDatabaseAdapter.deleteAllWork();

                        rurbanSoftPreference.setKeyUserName("");
                        rurbanSoftPreference.setKeyUserId("");
                        rurbanSoftPreference.setKeyIsLogedIn("");

                        Intent i=new Intent(getApplicationContext(),LoginActivity.class);
                        startActivity(i);
                        // Finishing removes this screen so the back button from the login screen
                        // does not return to it.
                        finish();
                        Toast.makeText(AssignWorkListingActivity.this, "" + mainObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    }
                    // Each handled status closes the dialog here. The catch below also closes it,
                    // so a malformed body or a missing "status" key does not leave it showing.
                    CommonLoadingDialog.closeLoadingDialog();
                } catch (Exception e) {
                    CommonLoadingDialog.closeLoadingDialog();
                    Toast.makeText(AssignWorkListingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only dismiss the dialog; no message is shown and the
                // list stays unbound.
                CommonLoadingDialog.closeLoadingDialog();

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }

        };
        // Each attempt waits up to 30 seconds, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        RequestQueue queue= Volley.newRequestQueue(AssignWorkListingActivity.this);
        // Caching is off, so each opening of the screen asks the server again.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
}
