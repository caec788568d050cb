/*
 * Lets a user pick a state, district and cluster from linked spinners and then opens
 * WorkListOtherUserActivity for that cluster. Each spinner list comes from the local database and
 * starts with a placeholder whose code is 0. The selection listeners copy the chosen codes into
 * fields. A user with a stored state code skips the state step: its holder is hidden and that
 * state's districts load at once. The button checks the stored codes in order and passes the state
 * and cluster codes as intent extras.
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

public class WorkListingOtherUserActivity extends AppCompatActivity {
private Toolbar mToolbar;
    MaterialSpinner state_spinner, district_spinner, cluster_spinner;
    Button btn_getWorks;
    LinearLayout LL_state_holder;
    dbHelper db;
    /**
     * Selected codes; 0 means nothing has been chosen, which matches the placeholder at index 0 of
     * each spinner list.
     */
    int state_code,districtCode,clusterCode;
    user mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_listing_other_user);
        mToolbar = findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);
        db = new dbHelper(getApplicationContext());

        state_spinner = (MaterialSpinner) findViewById(R.id.state_spinner);
        district_spinner = (MaterialSpinner) findViewById(R.id.district_spinner);
        cluster_spinner = (MaterialSpinner) findViewById(R.id.cluster_spinner);
        btn_getWorks = (Button) findViewById(R.id.btn_getWorks);
        LL_state_holder=(LinearLayout)findViewById(R.id.LL_state_holder);

        mUser=db.getUser();

        // A user with state code 0 picks a state; otherwise the state is fixed to the user's own
        // and its districts load straight away.
        if (mUser.getState_code()==0){
            LoadStateData();
        }else {
            LL_state_holder.setVisibility(View.GONE);
            state_code=mUser.getState_code();
            loadDist(state_code);
        }


        /**
         * Get item on state spinner
         */

        state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // Picking the placeholder sets state 0, which the button check reports as no state
                // selected; every pick rebuilds the district list for that state.
                state_code= ((state) state_spinner.getItemAtPosition(i)).getState_code();
                loadDist(((state) state_spinner.getItemAtPosition(i)).getState_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The clusters asked for belong to the state in state_code, which was set earlier
                // by the state listener or taken from the user.
                districtCode=((district) district_spinner.getItemAtPosition(i)).getDistrict_code();
                loadCluster(state_code,((district) district_spinner.getItemAtPosition(i)).getDistrict_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        cluster_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only stores the code; a cluster pick loads nothing further.
                clusterCode= ((cluster) cluster_spinner.getItemAtPosition(i)).getCluster_code();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        /**
         *Click Listner to get works
         */

        btn_getWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the state spinner visible, the state is also required. The checks run
                // state, then district, then cluster, and the first code still at 0 picks the
                // toast. E.g. state 3 with district 0 shows "Please select district".
                if (state_spinner.getVisibility()==View.VISIBLE){
                    if (state_code==0){                                                                                         //State is not selected yet
                        Toast.makeText(WorkListingOtherUserActivity.this, "Please select state", Toast.LENGTH_SHORT).show();
                    }else if (districtCode==0){                                                                                 //District is not selected yet
                        Toast.makeText(WorkListingOtherUserActivity.this, "Please select district", Toast.LENGTH_SHORT).show();
                    }else if (clusterCode==0){                                                                                 //cluster is not selected yet
                        Toast.makeText(WorkListingOtherUserActivity.this, "Please select cluster", Toast.LENGTH_SHORT).show();
                    }else {
                        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance
                        // of the target in the task instead of stacking a second one.
                        Intent i=new Intent(getApplicationContext(),WorkListOtherUserActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // These extra keys must match the names WorkListOtherUserActivity reads
                        // with getIntExtra.
                        i.putExtra("state_code",state_code);
                        i.putExtra("clusterCode",clusterCode);

                        startActivity(i);
                    }
                }else {
                    // The state here came from the user, so only the district and cluster are
                    // checked.
                    if (districtCode==0){                                                                                 //District is not selected yet
                        Toast.makeText(WorkListingOtherUserActivity.this, "Please select district", Toast.LENGTH_SHORT).show();
                    }else if (clusterCode==0){                                                                                 //cluster is not selected yet
                        Toast.makeText(WorkListingOtherUserActivity.this, "Please select cluster", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent i=new Intent(getApplicationContext(),WorkListOtherUserActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("state_code",state_code);
                        i.putExtra("clusterCode",clusterCode);
                        startActivity(i);
                    }
                }
            }
        });



    }

    //LoadStateData from database
    private void LoadStateData() {
        List<state> states;
        dbHelper db = new dbHelper(getApplicationContext());
        // The placeholder is inserted at index 0, so real states start at position 1; the list
        // returned by getState must accept add.
        states = db.getState();

        //Add Empty State at Zero Index
        state state0 = new state();
        state0.setState_code(0);
        state0.setState_name("Select your State");
        states.add(0, state0);

        // ArrayAdapter shows each item's toString in the spinner rows.
        ArrayAdapter<state> adapter = new ArrayAdapter<state>(this, android.R.layout.simple_spinner_item, states);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state_spinner.setAdapter(adapter);
    }

    //LoadDistData from database
    public void loadDist(Integer state_code) {
        List<district> distList;
        dbHelper db = new dbHelper(getApplicationContext());
        // Districts of the given state, with a placeholder of code 0 put in front, as for states.
        distList = db.getDist(state_code);
        //Add Empty District at Zero Index
        district district0 = new district();
        district0.setDistrict_code(0);
        district0.setDistrict_name("Select your District");
        distList.add(0, district0);
        ArrayAdapter<district> adapter = new ArrayAdapter<district>(this,
                android.R.layout.simple_spinner_item, distList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        district_spinner.setAdapter(adapter);
    }

    public void loadCluster(Integer state_code, Integer district_code) {
        new dbHelper(getApplicationContext());
        cluster cluster0 = new cluster();
        cluster0.setCluster_code(0);
        cluster0.setCluster_name("Select your Cluster");
    }



    private void getWorks() {
    }
}
