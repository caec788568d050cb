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

/**
 * Lists the works of one cluster picked from a spinner. Tapping a work opens DataSyncListFragment
 * through switchFragmentCallBackMethod.
 */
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
        rurbanDatabaseAdapter.open();


        // Clusters come from the state code stored in preferences. The work query below uses the
        // same code, trimmed.
        loadCluster(rurbanSoftPreference.getKeyStateCode());


        clusterspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Position 0 holds the placeholder that loadCluster inserts, so its code 0 can be
                // selected like any real cluster.
                cluster=(cluster) clusterspinner.getItemAtPosition(arg2);
                clustercode = cluster.getCluster_code();
                cluster_code_str = String.valueOf(clustercode);
                // code 0 is the "Select your Cluster" placeholder entry
                if(!cluster_code_str.equals("0")) {
                    // Replaces the whole list. The previous adapter stays on screen until setList
                    // runs.
                    workModelArrayList = db.getWorkList(cluster_code_str, rurbanSoftPreference.getKeyStateCode().trim());

                    setList();

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }


    /**
     * Builds a new adapter and layout manager on every call. This fragment is passed in as the
     * SwitchFragmentCallBack, so item taps reach switchFragmentCallBackMethod.
     */
    private void setList(){

        UploadedWorkAdapter  categoryAdapter = new UploadedWorkAdapter(getActivity(),workModelArrayList,DataSyncStateFragment.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(categoryAdapter);
    }


    public void loadCluster( String stateCode) {
        List<cluster> dowloadedCluster1 = new dbHelper(getContext()).getDowloadedCluster1(stateCode);

        System.out.println("CLUSTER SIZE====" + dowloadedCluster1.size());

        cluster news = new cluster();
        news.setCluster_code(0);
        news.setCluster_name("Select your Cluster");

        // Inserting at index 0 shifts real clusters to positions 1 and up. If the query returns
        // nothing, the spinner shows only the placeholder and no work list is ever loaded.
        dowloadedCluster1.add(0, news);

        // code for spinner
        ArrayAdapter dataAdapter = new ArrayAdapter<cluster>(getContext(), android.R.layout.simple_spinner_item, dowloadedCluster1);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        clusterspinner.setAdapter(dataAdapter);
    }


    /**
     * The work code travels to DataSyncListFragment as the "work_code" argument. "true" puts the
     * switch on the back stack, so Back returns to this cluster view.
     */
    @Override
    public void switchFragmentCallBackMethod(String workcode) {

                Bundle bundle_Login = new Bundle();
        bundle_Login.putString("work_code", workcode);
        SwitchFragment(getActivity(), new DataSyncListFragment(), "DataSyncListFragment", "true", bundle_Login);

    }


    /**
     * Replaces whatever is in R.id.container. Only S equal to "true", ignoring case, adds the
     * transaction to the back stack under the name S; any other value leaves no way back.
     * Arguments are set before commit, while the fragment is still unattached.
     */
    public void SwitchFragment(FragmentActivity ctx, Fragment fr, String TAG, String S, Bundle bundle) {
        FragmentTransaction ft = ctx.getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fr.setArguments(bundle);

        }
        ctx.getSupportFragmentManager();
        if (S.equalsIgnoreCase("true")) {
            ft.addToBackStack(S);
        }

        ft.replace(R.id.container, fr);
        ft.commit();
    }
}
