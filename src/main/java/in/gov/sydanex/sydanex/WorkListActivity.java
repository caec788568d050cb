/*
 * Shows the works stored in the local database for the signed-in user, as a list the user can
 * swipe to refresh. onCreate reads the user and picks a scope from the user's district and cluster
 * codes. It then loads either that district's works or that cluster's works and builds the
 * adapter. A swipe clears the local works table, fetches the same scope from the server with
 * Volley and inserts each returned item. It then re-reads the database and hands the new list to
 * the adapter built earlier, so that adapter must exist before any reply arrives.
 */
package in.gov.sydanex.sydanex;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import in.gov.sydanex.sydanex.adapter.WorkListingAdapter;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.model.WorkModelNew;
import in.gov.sydanex.sydanex.my_interface.WorkDetailsCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, WorkDetailsCallBack {
    private Toolbar mToolbar;
    RecyclerView recyclerView;
    dbHelper db;
    /**
     * Each load replaces this reference rather than changing it; the adapter gets the new list
     * through its constructor or through updateList.
     */
    ArrayList<WorkModel> workModelArrayList = new ArrayList<>();
    WorkListingAdapter workListingAdapter;
    /**
     * Reassigned to a newly opened adapter on every download; the reply handlers insert through
     * whichever instance was set last.
     */
    RurbanDatabaseAdapter distAdapter;
    /**
     * Opened once in onCreate; onRefresh uses it to check and clear the works table before a
     * download.
     */
    RurbanDatabaseAdapter rurbanDatabaseAdapter;
    private String cluster_code;
    private String stateCode;
    /**
     * User read in onCreate; the reply handlers take the district, cluster and state codes from
     * this field.
     */
    user users;
    private SwipeRefreshLayout refreshLayout;
    RurbanSoftPreference rurbanSoftPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        mToolbar = findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);

        recyclerView = findViewById(R.id.RecyclerView);
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);


        db = new dbHelper(getApplicationContext());
        rurbanSoftPreference = new RurbanSoftPreference(getApplicationContext());
        rurbanDatabaseAdapter = new RurbanDatabaseAdapter(getApplicationContext());
        // Must be open before onRefresh calls workSize or deleteAllWork on it.
        rurbanDatabaseAdapter.open();
        users = db.getUser();
        // Scope rule: a district set with cluster 0 means district-wide, and both set means one
        // cluster. With district 0 neither branch runs, no adapter is built and the list stays
        // empty. E.g. district 12 with cluster 0 loads getWorkListByDist(12).
        if (users.getDistrict_code() != 0 && users.getCluster_code() == 0) {
            gatherWorkDataByDist();
        } else if (users.getDistrict_code() != 0 && users.getCluster_code() != 0) {
            gatherWorkData();
        }


    }

    private void gatherWorkDataByDist() {
        workModelArrayList = db.getWorkListByDist(users.getDistrict_code());
        setList();
    }

    private void gatherWorkData() {
        workModelArrayList = db.getWorkList(users.getCluster_code(), users.getState_code());
        setList();
    }

    /**
     * Builds a new adapter over the current list and attaches it, with a vertical layout, to the
     * RecyclerView; the activity is passed both as context and as the item callback.
     */
    private void setList() {
        workListingAdapter = new WorkListingAdapter(workModelArrayList, WorkListActivity.this,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(workListingAdapter);
    }

    /**
     * Only swaps the data inside the adapter made by setList, so setList must have run first.
     */
    private void resetList() {
        workListingAdapter.updateList(workModelArrayList);
    }


    @Override
    public void onRefresh() {
        // This local user shadows the field: it chooses the scope here, while the reply handlers
        // still read the field set in onCreate.
        user users=db.getUser();
        if (users.getDistrict_code() != 0 && users.getCluster_code() == 0) {
            // Local works are deleted before the request is sent, so the reply's items go into an
            // empty table instead of on top of old rows.
            if (rurbanDatabaseAdapter.workSize()>0){
                rurbanDatabaseAdapter.deleteAllWork();
            }

            loadworkByDist(users.getDistrict_code());
        } else if (users.getDistrict_code() != 0 && users.getCluster_code() != 0) {
            if (rurbanDatabaseAdapter.workSize()>0){
                rurbanDatabaseAdapter.deleteAllWork();
            }

            loadwork(users.getCluster_code());
        }
    }

    /**
     * Requests the works of one district. On a reply that parses, its works are stored and the
     * list is reloaded from the local database for the user's district.
     */
    public void loadworkByDist(final int dist) {

        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        // The district code is appended to the stored API base URL as given, e.g. dist 12 gives
        // getWorkByDist?dist_code=12.
        String url=rurbanSoftPreference.getKeyApiUrl()+ "getWorkByDist?dist_code="+dist;
        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this on the main thread, so the list and the spinner can be
                // touched directly. The body must be a JSON object holding a "result" array;
                // anything else throws JSONException.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into text and mapped by Gson onto
                        // WorkModelNew before it is inserted; an empty array inserts nothing and
                        // the reload shows no works.
                        distAdapter.insertWork(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), WorkModelNew.class));
                    }
                    // The list is re-read from the database rather than built from the reply, so
                    // it shows what was actually stored.
                    workModelArrayList = db.getWorkListByDist(users.getDistrict_code());
                    refreshLayout.setRefreshing(false);
                    resetList();

                } catch (JSONException e) {
                    // On a reply that does not parse, only the stack trace is logged; the spinner
                    // is still stopped so the user can swipe again.
                    e.printStackTrace();

                    refreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors stop the spinner and show Volley's error message;
                // nothing is inserted and the shown list is not reloaded.
                refreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        // A new request queue is created for each download.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    public void loadwork(int clusterCode) {
        distAdapter = new RurbanDatabaseAdapter(this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        // Same flow as loadworkByDist but keyed by cluster, e.g. cluster 7 gives
        // getWork?cluster=7. Here a parse failure shows a toast instead of only logging.
        String url=rurbanSoftPreference.getKeyApiUrl()+ "getWork?cluster="+clusterCode;
        final StringRequest request = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        distAdapter.insertWork(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), WorkModelNew.class));
                    }
                    refreshLayout.setRefreshing(false);
                    // The reload uses the cluster and state codes of the user read in onCreate,
                    // not the clusterCode argument.
                    workModelArrayList = db.getWorkList(users.getCluster_code(), users.getState_code());
                    resetList();
                } catch (JSONException e) {
                    Toast.makeText(WorkListActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    refreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    public void getWorkDetalis(WorkModel model) {

    }
}
