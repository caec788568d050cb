/*
 * Shows every stored work, with no cluster or state filter, or a message layout when there are
 * none. initView opens the database helpers and loads the whole work list once per view creation.
 * setList then picks which of the two layouts is visible. The list adapter gets this fragment as
 * its SwitchFragmentCallBack, and switchFragmentCallBackMethod opens DataSyncListFragment for a
 * work code on the back stack.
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
import android.widget.LinearLayout;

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

public class DataSyncStateFragmentUniveral extends Fragment implements SwitchFragmentCallBack {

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
    LinearLayout LL_upload_list,LL_messaging;



    public DataSyncStateFragmentUniveral() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view= inflater.inflate(R.layout.fragment_data_sync_state_fragment_univeral, container, false);
        initView(view);

        return  view;
    }

    private void initView(View view) {

        rurbanSoftPreference = new RurbanSoftPreference(getContext());

        recyclerView = view.findViewById(R.id.recyclerView);
        clusterspinner = view.findViewById(R.id.clusterspinner);
        // Two containers are toggled by setList: one holds the list, the other the empty-state
        // message.
        LL_upload_list = view.findViewById(R.id.LL_upload_list);
        LL_messaging = view.findViewById(R.id.LL_messaging);

        db = new dbHelper(getContext());
        rurbanDatabaseAdapter = new RurbanDatabaseAdapter(getActivity());
        rurbanDatabaseAdapter.open();


        // The view is recreated when Back returns from DataSyncListFragment, so the list is read
        // from the database again at that point.
        workModelArrayList = db.getWorkListWhole();
        setList();
    }


    private void setList(){
        // show the list when there are works, otherwise the message layout
        if(workModelArrayList.size()>0)
        {
            // With at least one work the list is shown and the message hidden; with zero works the
            // branch below swaps them.
            LL_upload_list.setVisibility(View.VISIBLE);
            LL_messaging.setVisibility(View.GONE);
            // The adapter gets this fragment as the callback that switchFragmentCallBackMethod
            // answers.
            UploadedWorkAdapter  uploadedWorkAdapter = new UploadedWorkAdapter(getActivity(),workModelArrayList,DataSyncStateFragmentUniveral.this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(uploadedWorkAdapter);
        }else
        {
            // An empty list sets no adapter, so the RecyclerView keeps whatever adapter it had, if
            // any, while it stays hidden.
            LL_upload_list.setVisibility(View.GONE);
            LL_messaging.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void switchFragmentCallBackMethod(String workcode) {

                // The work code travels to DataSyncListFragment as an argument under the key
                // "work_code".
                Bundle bundle = new Bundle();
        bundle.putString("work_code", workcode);
        // Passing "true" records the switch on the back stack, so Back returns to this list.
        SwitchFragment(getActivity(), new DataSyncListFragment(), "DataSyncListFragment", "true", bundle);

    }


    /**
     * Swaps the fragment in R.id.container. Only addToBackStack equal to "true", ignoring case, adds
     * a back stack entry of that name, so Back can return here. Arguments are attached before
     * commit.
     */
    public void SwitchFragment(FragmentActivity activity, Fragment fragment, String tag, String addToBackStack, Bundle bundle) {
        // The transaction uses the activity's fragment manager, so the swap happens in the
        // activity's container rather than a child one.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);

        }
        activity.getSupportFragmentManager();
        if (addToBackStack.equalsIgnoreCase("true")) {
            ft.addToBackStack(addToBackStack);
        }

        // Replace removes the fragments now in R.id.container, this one included when it is hosted
        // there.
        ft.replace(R.id.container, fragment);
        // Commit runs asynchronously and throws IllegalStateException if the activity has already
        // saved its state.
        ft.commit();
    }
}
