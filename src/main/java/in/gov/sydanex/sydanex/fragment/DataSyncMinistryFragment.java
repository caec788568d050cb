/*
 * Lets the user narrow the stored works by state and then by cluster, and opens the pending-upload
 * list for a chosen work. Both spinners are filled from the local database with a placeholder of
 * code 0 at the top. Picking a state reloads the cluster spinner, and picking a real cluster
 * queries the works for that cluster and state into a RecyclerView. The row adapter calls
 * switchFragmentCallBackMethod with a work code, which replaces this screen with
 * DataSyncListFragment.
 */
package in.gov.sydanex.sydanex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.adapter.UploadedWorkAdapter;
import in.gov.sydanex.sydanex.adapter.WorkListingAdapter;
import in.gov.sydanex.sydanex.cluster;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.my_interface.SwitchFragmentCallBack;
import in.gov.sydanex.sydanex.state;

import java.util.ArrayList;
import java.util.List;

public class DataSyncMinistryFragment extends Fragment implements SwitchFragmentCallBack {

    MaterialSpinner stateSpinner, clusterSpinner;
    RecyclerView recyclerView;
    state stateModal;
    cluster clusterModel;

    /**
     * These are set by the spinner listeners. A state must be selected before a cluster selection
     * reads state_code_str.
     */
    int state_code_int, cluster_code_int;
    String state_code_str, cluster_code_str;
    private RurbanSoftPreference rurbanSoftPreference;
    private WorkListingAdapter workListingAdapter;
    private ArrayList<WorkModel> workModelArrayList = new ArrayList<>();
    dbHelper db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_data_sync_ministry, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        stateSpinner = rootView.findViewById(R.id.stateSpinner);
        clusterSpinner = rootView.findViewById(R.id.clusterSpinner);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        db = new dbHelper(getContext());
        rurbanSoftPreference = new RurbanSoftPreference(getContext());

        loadstatedata();
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting a state replaces the cluster adapter, which resets the cluster choice
                // to its placeholder.
                stateModal = (state) stateSpinner.getItemAtPosition(i);
                state_code_int = stateModal.getState_code();
                state_code_str = String.valueOf(state_code_int);
                if (!state_code_str.equals("")) {
                    loadCluster(state_code_str);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                clusterModel = (cluster) clusterSpinner.getItemAtPosition(i);
                cluster_code_int = clusterModel.getCluster_code();
                cluster_code_str = String.valueOf(cluster_code_int);
                // Skips the placeholder, whose code is 0. A Spinner reports its first item when
                // given a new adapter, so this check keeps a fresh cluster list from loading
                // works.
                if (!cluster_code_str.equals("0")) {
                    // Uses the state chosen earlier; the result replaces the previous list, and
                    // setList builds a new adapter around it.
                    workModelArrayList = db.getWorkList(cluster_code_str, state_code_str);
                    setList();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Inserting at index 0 makes the placeholder the initial selection, so getDownloadedState must
     * return a list that accepts add.
     */
    public void loadstatedata() {
        dbHelper dbHelper = new dbHelper(getContext());
        List<state> stateList = dbHelper.getDownloadedState();
        state placeholder = new state();
        placeholder.setState_code(0);
        placeholder.setState_name("Select your State");
        stateList.add(0, placeholder);
        ArrayAdapter<state> arrayAdapter = new ArrayAdapter<state>(
                getContext(), android.R.layout.simple_spinner_item, stateList);
        arrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(arrayAdapter);
    }

    /**
     * Follows the same pattern as loadstatedata for one state's clusters, e.g. state code "9"
     * lists that state's downloaded clusters under the placeholder.
     */
    public void loadCluster(String state_code) {
        dbHelper clusterDb = new dbHelper(getContext());
       List<cluster> clusterList = clusterDb.getDowloadedCluster1(state_code);
        System.out.println("CLUSTER SIZE====" + clusterList.size());
        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        clusterList.add(0, placeholder);
        ArrayAdapter<cluster> arrayAdapter = new ArrayAdapter<cluster>(
                getContext(), android.R.layout.simple_spinner_item, clusterList);

        arrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clusterSpinner.setAdapter(arrayAdapter);
    }




    @Override
    public void switchFragmentCallBackMethod(String workCode) {

        DataSyncListFragment dataSyncListFragment= new DataSyncListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("work_code", workCode);
        SwitchFragment(getActivity(),dataSyncListFragment,"DataSyncListFragment","true",bundle);
    }

    /**
     * Arguments are set before commit so the new fragment has them when it is created. The
     * back-stack entry is named by the strAddtoBackStack value itself, and the fragment replaces
     * whatever R.id.container holds.
     */
    public void SwitchFragment(FragmentActivity activity, Fragment fragment, String strName,
                               String strAddtoBackStack, Bundle bundle) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        activity.getSupportFragmentManager();
        if (strAddtoBackStack.equalsIgnoreCase("true")) {
            fragmentTransaction.addToBackStack(strAddtoBackStack);
        }
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Builds a fresh adapter on each call, with this fragment as its switch callback.
     */
    private void setList() {
        UploadedWorkAdapter uploadedWorkAdapter = new UploadedWorkAdapter((Activity) getContext(), workModelArrayList,this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(uploadedWorkAdapter);
    }

}
