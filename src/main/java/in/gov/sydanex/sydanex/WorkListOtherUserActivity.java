/*
 * Lists the works stored locally for one cluster and state passed in by the launching intent, with
 * no network or refresh step. onCreate reads the two intent extras, queries the database with them
 * and builds the RecyclerView adapter once.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import in.gov.sydanex.sydanex.adapter.WorkListingAdapter;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.my_interface.WorkDetailsCallBack;

import java.util.ArrayList;

public class WorkListOtherUserActivity extends AppCompatActivity implements WorkDetailsCallBack {
    private Toolbar mToolbar;
    RecyclerView recyclerView;
    dbHelper db;
    ArrayList<WorkModel> workModelArrayList = new ArrayList<>();
    RurbanDatabaseAdapter distAdapter;
    private String cluster_code,stateCode;
    int clusterCode,state_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        mToolbar = findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);

        recyclerView = findViewById(R.id.RecyclerView);
        db=new dbHelper(getApplicationContext());

        Intent i=getIntent();
        // Missing extras default to 0, and the values go unchanged into the database query.
        state_code=i.getIntExtra("state_code",0);
        clusterCode=i.getIntExtra("clusterCode",0);

        gatherWorkData();

    }


    private void gatherWorkData() {
        // The arguments go cluster first, then state, the same order WorkListActivity uses for its
        // cluster query.
        workModelArrayList = db.getWorkList(clusterCode,state_code);
    setList();
    }

    /**
     * A new adapter is built on each call, with the activity serving as both its context and its
     * item callback.
     */
    private void setList() {
        //Define adapter
        WorkListingAdapter mAdapter = new WorkListingAdapter(workModelArrayList, this,this);
        //Define Layout Manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        //Attach LayoutManager and Adapter to the RecyclerView
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Replacing the adapter makes the RecyclerView drop the old one and draw the new list from
        // scratch.
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void getWorkDetalis(WorkModel model) {

    }
}
