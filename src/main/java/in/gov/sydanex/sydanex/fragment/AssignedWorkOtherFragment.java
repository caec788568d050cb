/*
 * Lets the user pick a state and a cluster, then opens AssignWorkListingActivity with the chosen
 * codes. The codes stored in RurbanSoftPreference decide the start. With no state stored, states
 * load from dbHelper. With a state but no district, the state row hides and that state's clusters
 * load. With a district but no cluster, the state and district rows hide and that district's
 * clusters load. The spinner listeners copy each picked code into fields, and the button checks
 * those fields against the same stored-code cases.
 */
package in.gov.sydanex.sydanex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.gov.sydanex.sydanex.AssignWorkListingActivity;
import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.cluster;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.district;
import in.gov.sydanex.sydanex.state;
import in.gov.sydanex.sydanex.user;

import java.util.List;

public class AssignedWorkOtherFragment extends Fragment {

    public AssignedWorkOtherFragment() {
        // Required empty public constructor
    }

    private Toolbar mToolbar;
    private RurbanSoftPreference rurbanSoftPreference;
    MaterialSpinner district_spinner, state_spinner, cluster_spinner;
    Button  btn_getWorks;
    LinearLayout LL_state_holder,LL_dist_holder,LL_cluster_holder;
    /**
     * These hold the current selections; 0 means nothing was picked, matching the placeholder code
     * at index 0 of each list.
     */
    int  state_code,clusterCode,districtCode;
    user mUser;
    dbHelper   db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assigned_work_other, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        state_spinner = (MaterialSpinner)view.findViewById(R.id.state_spinner);
        district_spinner = (MaterialSpinner) view.findViewById(R.id.district_spinner);
        cluster_spinner = (MaterialSpinner)view.findViewById(R.id.cluster_spinner);
        btn_getWorks = (Button) view.findViewById(R.id.btn_getWorks);
        LL_state_holder = (LinearLayout) view.findViewById(R.id.LL_state_holder);
        LL_dist_holder = (LinearLayout) view.findViewById(R.id.LL_dist_holder);
        LL_cluster_holder = (LinearLayout) view.findViewById(R.id.LL_cluster_holder);

        rurbanSoftPreference = new RurbanSoftPreference(getContext());
        if (rurbanSoftPreference.getKeyStateCode().equals("")){
            LoadStateData();
        }
        // Example: stored state "9", district "" and cluster "" hide only the state row and load
        // the clusters of state 9.
        if (!rurbanSoftPreference.getKeyStateCode().equals("")&&rurbanSoftPreference.getKeyDistrictCode().equals("")){
            LL_state_holder.setVisibility(View.GONE);
            // parseInt throws on a non-numeric stored code. The parsed value is kept because the
            // button sends it even though the state spinner is hidden.
            state_code = Integer.parseInt(rurbanSoftPreference.getKeyStateCode());
            loadCluster(""+state_code);
        }
        // With a district stored, clusters are narrowed to that district instead of the whole
        // state.
        if (!rurbanSoftPreference.getKeyDistrictCode().equals("")&&rurbanSoftPreference.getKeyClusterCode().equals("")){
            LL_state_holder.setVisibility(View.GONE);
            LL_dist_holder.setVisibility(View.GONE);
            state_code = Integer.parseInt(rurbanSoftPreference.getKeyStateCode());
            loadClusterDist(""+state_code,rurbanSoftPreference.getKeyDistrictCode());
        }

        // Picking a state, the placeholder included, reloads the cluster spinner for that state's
        // code and replaces its adapter.
        state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                state_code = ((state) state_spinner.getItemAtPosition(position)).getState_code();
                loadCluster("" + (((state) state_spinner.getItemAtPosition(position)).getState_code()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This only records the code; it does not reload the clusters.
                districtCode = ((district) district_spinner.getItemAtPosition(position)).getDistrict_code();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        cluster_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clusterCode = ((cluster) cluster_spinner.getItemAtPosition(position)).getCluster_code();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        btn_getWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First case: a state is stored but no district, so a cluster must be picked
                // unless one is already stored. Any combination of stored codes not covered by the
                // three branches starts nothing.
                if(!rurbanSoftPreference.getKeyStateCode().equals("")
                        &&rurbanSoftPreference.getKeyDistrictCode().equals("")){
                    if(clusterCode==0&&rurbanSoftPreference.getKeyClusterCode().equals("")){
                        Toast.makeText(getContext(), "Please select cluster", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    System.out.println("===========CLUSTER CODE===="+clusterCode);
                    System.out.println("===========STATE CODE===="+state_code);
                    System.out.println("===========DISTRICT CODE====="+districtCode);
                    // The extras use the same keys that AssignedWorkFragment reads from its
                    // arguments. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                    // AssignWorkListingActivity in the task.
                    Intent intent = new Intent(getContext(), AssignWorkListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("districtCode", districtCode);
                    intent.putExtra("clusterCode", clusterCode);
                    startActivity(intent);

                }else if(rurbanSoftPreference.getKeyStateCode().equals("")
                        &&rurbanSoftPreference.getKeyDistrictCode().equals("")
                        &&rurbanSoftPreference.getKeyClusterCode().equals("")){
                    if(state_code==0){
                        Toast.makeText(getContext(), "Please select state", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(clusterCode==0){
                        Toast.makeText(getContext(), "Please select cluster", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    System.out.println("===========CLUSTER CODE===="+clusterCode);
                    System.out.println("===========STATE CODE===="+state_code);
                    System.out.println("===========DISTRICT CODE====="+districtCode);
                    Intent intent = new Intent(getContext(), AssignWorkListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("districtCode", districtCode);
                    intent.putExtra("clusterCode", clusterCode);
                    startActivity(intent);
                }else if(!rurbanSoftPreference.getKeyStateCode().equals("")
                        &&!rurbanSoftPreference.getKeyDistrictCode().equals("")
                        &&rurbanSoftPreference.getKeyClusterCode().equals("")){
                    if(clusterCode==0){
                        Toast.makeText(getContext(), "Please select cluster", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    System.out.println("===========CLUSTER CODE===="+clusterCode);
                    System.out.println("===========STATE CODE===="+state_code);
                    System.out.println("===========DISTRICT CODE====="+districtCode);
                    Intent intent = new Intent(getContext(), AssignWorkListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("districtCode", districtCode);
                    intent.putExtra("clusterCode", clusterCode);
                    startActivity(intent);
                }



            }
        });
    }

    /**
     * The list returned by getState must be mutable. The placeholder goes in at index 0 and shifts
     * every state down by one, so picking position 0 yields code 0.
     */
    private void LoadStateData() {
        dbHelper db = new dbHelper(getContext());
        List<state> list = db.getState();
        state placeholder = new state();
        placeholder.setState_code(0);
        placeholder.setState_name("Select your State");
        list.add(0, placeholder);
        ArrayAdapter<state> stateAdapter = new ArrayAdapter<state>(getContext(),
                android.R.layout.simple_spinner_item, list);
        stateAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        state_spinner.setAdapter(stateAdapter);
    }

    /**
     * Follows the same placeholder pattern for the districts of the given state.
     */
    public void loadDist(Integer state_code) {
        dbHelper db = new dbHelper(getContext());
        List<district> list = db.getDist(state_code);
        district placeholder = new district();
        placeholder.setDistrict_code(0);
        placeholder.setDistrict_name("Select your District");
        list.add(0, placeholder);

        ArrayAdapter<district> districtAdapter = new ArrayAdapter<district>(getContext(),
                android.R.layout.simple_spinner_item, list);

        districtAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        district_spinner.setAdapter(districtAdapter);
    }

    /**
     * Loads the clusters of a whole state through getCluster1. It is used when a state is picked
     * or when no district is stored.
     */
    public void loadCluster(String state_code) {
        dbHelper db = new dbHelper(getContext());
        List<cluster> list = db.getCluster1(state_code);
        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        list.add(0, placeholder);
        ArrayAdapter<cluster> clusterAdapter = new ArrayAdapter<cluster>(getContext(),
                android.R.layout.simple_spinner_item, list);
        clusterAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        cluster_spinner.setAdapter(clusterAdapter);
    }
    /**
     * Loads the clusters of one district within the state through getCluster. It is used when a
     * district code is stored.
     */
    public void loadClusterDist(String state_code, String dist_code) {
        dbHelper db = new dbHelper(getContext());
        List<cluster> list = db.getCluster(state_code,dist_code);
        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        list.add(0, placeholder);
        ArrayAdapter<cluster> clusterAdapter = new ArrayAdapter<cluster>(getContext(),
                android.R.layout.simple_spinner_item, list);
        clusterAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        cluster_spinner.setAdapter(clusterAdapter);
    }
}
