/*
 * Lists the uploaded works for the stored user's area in a RecyclerView. gatherWorkData reads the
 * user from dbHelper, picks the query from the user's district and cluster codes, and setList
 * binds the result through UploadedWorkAdapter.
 */
package in.gov.sydanex.sydanex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import in.gov.sydanex.sydanex.adapter.UploadedWorkAdapter;
import in.gov.sydanex.sydanex.model.WorkModel;

import java.util.ArrayList;

public class UploadedWork extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<WorkModel> workModelArrayList = new ArrayList<>();
    dbHelper db;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaded_work);
        mToolbar =  findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);
        recyclerView    = findViewById(R.id.RecyclerView);
        db = new dbHelper(getApplicationContext());
        gatherWorkData();
    }

    public void gatherWorkData(){
        user storedUser = db.getUser();

        // District set with cluster 0 lists the whole district; district 7 and cluster 0 calls
        // getUploadedWorkListByDist(7). When the district is 0 neither branch runs and the
        // RecyclerView gets no adapter.
        if(storedUser.getDistrict_code() != 0 && storedUser.getCluster_code() == 0){
            workModelArrayList=db.getUploadedWorkListByDist(storedUser.getDistrict_code());
            setList();
        }else if(storedUser.getDistrict_code() !=0 && storedUser.getCluster_code() != 0){
            workModelArrayList = db.getUploadedWorkList(storedUser.getCluster_code(),storedUser.getState_code());
            setList();
        }
    }

    private void setList() {
        UploadedWorkAdapter uploadedWorkAdapter = new UploadedWorkAdapter(UploadedWork.this,workModelArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(uploadedWorkAdapter);
    }
}
