/*
 * Lets a user pick a state, district and cluster from local-database lists and then opens the
 * assigned-work list for that cluster. The spinners cascade: choosing a state reloads districts,
 * and choosing a district calls the cluster loader with the current state code. When the stored
 * user already has a state code, the state row is hidden and districts load for that state at
 * once. Each list starts with a placeholder whose code is 0, and the button treats 0 as "not
 * chosen". Valid choices are sent as three int extras to AssignWorkListingActivity.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

public class AssignedWorkActivityOther extends AppCompatActivity {
    MaterialSpinner state_spinner,district_spinner,cluster_spinner;
    /**
     * These default to 0, the same code the placeholder rows carry, so a code of 0 means nothing
     * has been picked yet.
     */
    int state_code,districtCode,clusterCode;
    user mUser;
    dbHelper db;
    Button btn_getWorks;
    LinearLayout LL_state_holder;
    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_listing_other_user);
        mToolbar = (Toolbar)findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);
        db=new dbHelper(getApplicationContext());
        state_spinner=findViewById(R.id.state_spinner);
        district_spinner=findViewById(R.id.district_spinner);
        cluster_spinner=findViewById(R.id.cluster_spinner);
        btn_getWorks=findViewById(R.id.btn_getWorks);
        LL_state_holder=findViewById(R.id.LL_state_holder);
        mUser=db.getUser();
        // A state code of 0 on the stored user means no fixed state, so the state list is shown
        // for the user to choose from.
        if(mUser.getState_code()==0){
            LoadStateData();
        }else {
            // The whole state row is hidden, and the user's own state code stands in for a
            // selection.
            LL_state_holder.setVisibility(View.GONE);
            state_code = mUser.getState_code();
            loadDist(state_code);
        }
        state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the placeholder at position 0 sets state_code back to 0 and loads
                // districts for code 0.
                state_code=((state) state_spinner.getItemAtPosition(i)).getState_code();
                loadDist(((state) state_spinner.getItemAtPosition(i)).getState_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A district change calls loadCluster with whichever state code is current, either
                // the chosen one or the user's own.
                districtCode=((district) district_spinner.getItemAtPosition(i)).getDistrict_code();
                loadCluster(state_code,((district) district_spinner.getItemAtPosition(i)).getDistrict_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cluster_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cluster code is only ever set here, from the spinner's current item.
                clusterCode=((cluster) cluster_spinner.getItemAtPosition(position)).getCluster_code();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_getWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the state spinner reports VISIBLE, all three codes must be non-zero. The
                // other branch checks only district and cluster, and the first missing code stops
                // the checks with its own message.
                if(state_spinner.getVisibility()==View.VISIBLE){
                    if (state_code == 0) {
                        Toast.makeText(AssignedWorkActivityOther.this, "Please select state", Toast.LENGTH_SHORT).show();
                    }
                    else if (districtCode == 0) {
                        Toast.makeText(AssignedWorkActivityOther.this, "Please select district", Toast.LENGTH_SHORT).show();
                    }
                    else if (clusterCode == 0) {
                        Toast.makeText(AssignedWorkActivityOther.this, "Please select cluster", Toast.LENGTH_SHORT).show();
                    } else {

                        // FLAG_ACTIVITY_CLEAR_TOP makes an existing listing instance in the task
                        // come forward and clears anything above it, instead of stacking a second
                        // copy.
                        Intent i = new Intent(getApplicationContext(), AssignWorkListingActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // These extra keys must match the names AssignWorkListingActivity reads in
                        // onCreate, or it receives 0 for each code.
                        i.putExtra("state_code",state_code);
                        i.putExtra("districtCode",districtCode);
                        i.putExtra("clusterCode",clusterCode);

                        startActivity(i);

                    }
                }
                else{
                    if (districtCode == 0) {
                        Toast.makeText(AssignedWorkActivityOther.this, "Please select district", Toast.LENGTH_SHORT).show();
                    } else if (clusterCode == 0) {
                        Toast.makeText(AssignedWorkActivityOther.this, "Please select cluster", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent i = new Intent(getApplicationContext(), AssignWorkListingActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("state_code",state_code);
                        i.putExtra("districtCode",districtCode);
                        i.putExtra("clusterCode",clusterCode);

                        startActivity(i);

                    }
                }

            }
        });


    }
    private void getWorks() {


    }

    /**
     * Prepends a code-0 prompt at index 0 so the spinner opens on a non-choice. ArrayAdapter shows
     * each item through its toString().
     */
    private void LoadStateData() {
        dbHelper dbh = new dbHelper(getApplicationContext());
        List<state> ls_state=dbh.getState();
        state st=new state();
        st.setState_code(0);
        st.setState_name("Select your State");
        ls_state.add(0, st);
        ArrayAdapter<state> dataAdapter_state = new ArrayAdapter<state>(this, android.R.layout.simple_spinner_item, ls_state);
        dataAdapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state_spinner.setAdapter(dataAdapter_state);

    }

    /**
     * Replaces the district adapter on every call, dropping any earlier district pick. The prompt
     * row again takes index 0 with code 0.
     */
    public void loadDist(Integer stateCode) {

        dbHelper dbh = new dbHelper(getApplicationContext());
        List<district> ls_dist = dbh.getDist(stateCode);
        district dt = new district();
        dt.setDistrict_code(0);
        dt.setDistrict_name("Select your District");
        ls_dist.add(0, dt);
        ArrayAdapter<district> dataAdapter_dist = new ArrayAdapter<district>(this, android.R.layout.simple_spinner_item, ls_dist);
        dataAdapter_dist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        district_spinner.setAdapter(dataAdapter_dist);

    }
    /**
     * Creates a prompt cluster with code 0, following the same 0-means-unselected convention that
     * the button checks.
     */
    public void loadCluster(Integer stateCode, Integer districtCode)
    {
        dbHelper dbh = new dbHelper(getApplicationContext());
        cluster cst = new cluster();
        cst.setCluster_code(0);
        cst.setCluster_name("Select your Cluster");
    }
}
