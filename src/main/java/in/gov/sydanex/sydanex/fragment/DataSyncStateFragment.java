/*
 * Shows the works stored for one cluster of the state saved in preferences, chosen from a spinner.
 * initView opens the database helpers and fills the spinner through loadCluster, which puts a
 * code-0 placeholder at index 0. The selection listener reads works for the chosen cluster and
 * state and builds a new list adapter through setList, handing it this fragment as its
 * SwitchFragmentCallBack. switchFragmentCallBackMethod then opens DataSyncListFragment for a work
 * code and puts that switch on the back stack.
 */
package in.gov.sydanex.sydanex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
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
import in.gov.sydanex.sydanex.RurbanDatabaseAdapter;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.adapter.UploadedWorkAdapter;
import in.gov.sydanex.sydanex.adapter.WorkListingAdapter;
import in.gov.sydanex.sydanex.cluster;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.my_interface.SwitchFragmentCallBack;
import in.gov.sydanex.sydanex.user;

import java.util.ArrayList;
import java.util.List;

public class DataSyncStateFragment extends Fragment implements SwitchFragmentCallBack {

    private SwipeRefreshLayout refreshLayout;
    private String stateCode;
    user users;
    dbHelper db;
    private RurbanDatabaseAdapter rurbanDatabaseAdapter;
    private WorkListingAdapter workListingAdapter;

    private MaterialSpinner clusterspinner;


    private RurbanSoftPreference rurbanSoftPreference;
    private cluster cluster;
    private String cluster_code;
    private String cluster_code_str;

    private int clustercode;


    RecyclerView recyclerView;
    ArrayList<WorkModel> workModelArrayList = new ArrayList<>();



    RurbanDatabaseAdapter distAdapter;



    public DataSyncStateFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view= inflater.inflate(R.layout.fragment_data_sync_state, container, false);
        initView(view);

        return  view;
    }

    private void initView(View view) {

        rurbanSoftPreference = new RurbanSoftPreference(getContext());

        recyclerView = view.findViewById(R.id.recyclerView);
        clusterspinner = view.findViewById(R.id.clusterspinner);


        db = new dbHelper(getContext());
        rurbanDatabaseAdapter = new RurbanDatabaseAdapter(getActivity());
        // The adapter is opened here, once per view creation, before any query runs.
        rurbanDatabaseAdapter.open();


        // The state code stored in preferences sets which clusters are offered; the same stored
        // code, trimmed, is used again when the works are fetched.
        loadCluster(rurbanSoftPreference.getKeyStateCode());


        clusterspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                                       long l) {
                // Items are cluster objects because loadCluster builds an ArrayAdapter of cluster,
                // so the cast holds for real entries and the placeholder alike.
                cluster=(cluster) clusterspinner.getItemAtPosition(i);
                clustercode = cluster.getCluster_code();
                // The int code is turned into text for both the placeholder check and the query,
                // so code 12 becomes "12" and the placeholder becomes "0".
                cluster_code_str = String.valueOf(clustercode);
                // code 0 is the "Select your Cluster" placeholder entry
                if(!cluster_code_str.equals("0")) {
                    // The field is pointed at a new list from the database rather than filled in
                    // place, so the old adapter would keep showing stale rows and setList must
                    // build a fresh one.
                    workModelArrayList = db.getWorkList(cluster_code_str, rurbanSoftPreference.getKeyStateCode().trim());

                    // Runs only for a real cluster; picking the placeholder again leaves the last
                    // shown list on screen.
                    setList();

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void setList(){

        // A new adapter is built on every selection, and this fragment is passed in as the
        // callback that switchFragmentCallBackMethod answers.
        UploadedWorkAdapter  uploadedWorkAdapter = new UploadedWorkAdapter(getActivity(),workModelArrayList,DataSyncStateFragment.this);
        // Each call also sets a fresh vertical layout manager and default item animator on the
        // same RecyclerView.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(uploadedWorkAdapter);
    }


    public void loadCluster( String stateCode) {
        // The returned list must be mutable, because a placeholder is inserted into it below.
        List<cluster> clusterList = new dbHelper(getContext()).getDowloadedCluster1(stateCode);

        System.out.println("CLUSTER SIZE====" + clusterList.size());

        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");

        // Inserting at index 0 moves every real cluster down one position, so with three clusters
        // from the database the spinner holds four entries at positions 0 to 3.
        clusterList.add(0, placeholder);

        // code for spinner
        ArrayAdapter dataAdapter = new ArrayAdapter<cluster>(getContext(), android.R.layout.simple_spinner_item, clusterList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        clusterspinner.setAdapter(dataAdapter);
    }


    @Override
    public void switchFragmentCallBackMethod(String workcode) {

                // The chosen work code is handed to the next fragment as an argument under the key
                // "work_code".
                Bundle bundle = new Bundle();
        bundle.putString("work_code", workcode);
        // Passing "true" puts the switch on the back stack, so Back brings this cluster screen
        // back.
        SwitchFragment(getActivity(), new DataSyncListFragment(), "DataSyncListFragment", "true", bundle);

    }


    /**
     * Replaces whatever is in R.id.container. Only addToBackStack equal to "true", ignoring case,
     * adds the transaction to the back stack under that name; any other value leaves no way back.
     * Arguments are set before commit, while the fragment is still unattached.
     */
    public void SwitchFragment(FragmentActivity activity, Fragment fragment, String tag, String addToBackStack, Bundle bundle) {
        // The transaction comes from the activity's fragment manager, so the swap happens in the
        // activity's container rather than inside this fragment.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);

        }
        activity.getSupportFragmentManager();
        if (addToBackStack.equalsIgnoreCase("true")) {
            ft.addToBackStack(addToBackStack);
        }

        // Replace removes the fragments currently in R.id.container before adding the new one.
        ft.replace(R.id.container, fragment);
        // Commit is asynchronous, and calling it after the activity has saved its state throws
        // IllegalStateException.
        ft.commit();
    }
}
