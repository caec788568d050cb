/*
 * Lists works saved in the local database for upload and opens a per-work list when one is chosen.
 * Preference codes choose the query. A stored district without a cluster lists by district; both
 * stored lists by cluster and state; any other case leaves the list empty and sets no adapter. The
 * adapter gets this fragment as its SwitchFragmentCallBack, and a chosen work code is passed to
 * DataSyncListFragment as the "work_code" argument.
 */
package in.gov.sydanex.sydanex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.adapter.UploadedWorkAdapter;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.my_interface.SwitchFragmentCallBack;

import java.util.ArrayList;

public class DataSyncFragment extends Fragment implements SwitchFragmentCallBack {
    RecyclerView recyclerView;

    /**
     * Starts empty and is replaced by the query result in gatherWorkData.
     */
    ArrayList<WorkModel> workModelArrayList = new ArrayList<>();
    dbHelper db;
    private RurbanSoftPreference rurbanSoftPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_sync, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.RecyclerView);
        db = new dbHelper(getContext());
        gatherWorkData();
    }

    /**
     * The first test compares untrimmed codes and the second compares trimmed ones. A district of
     * "5" with a cluster of " " therefore fails both tests, and no list is set.
     */
    private void gatherWorkData() {
        rurbanSoftPreference = new RurbanSoftPreference(getContext());
        if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
            workModelArrayList = db.getWorkListByDist(rurbanSoftPreference.getKeyDistrictCode().trim());
            setList();
        } else {
            if (!rurbanSoftPreference.getKeyDistrictCode().trim().equals("") && !rurbanSoftPreference.getKeyClusterCode().trim().equals("")) {
                workModelArrayList = db.getWorkList(rurbanSoftPreference.getKeyClusterCode().trim(), rurbanSoftPreference.getKeyStateCode().trim());
                setList();
            }
        }
    }


    private void setList() {
        // The cast assumes the fragment's context is its hosting Activity. This fragment is passed
        // so row taps come back through switchFragmentCallBackMethod.
        UploadedWorkAdapter uploadedWorkAdapter = new UploadedWorkAdapter((Activity) getContext(), workModelArrayList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(uploadedWorkAdapter);


    }

    @Override
    public void switchFragmentCallBackMethod(String work_code) {
        Bundle bundle = new Bundle();
        bundle.putString("work_code", work_code);
        // "true" puts the swap on the back stack, so Back returns to this list.
        SwitchFragment(getActivity(), new DataSyncListFragment(), "DataSyncListFragment", "true", bundle);
    }

    /**
     * Replaces the contents of R.id.container in the given activity. A null bundle leaves the
     * fragment's arguments unset.
     */
    public void SwitchFragment(FragmentActivity fragmentActivity, Fragment fragment, String strtag, String addToBackStack, Bundle bundle) {
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
        // Matches any casing of "true"; the same string also becomes the back-stack entry's name.
        if (addToBackStack.equalsIgnoreCase("true")) {

            transaction.addToBackStack(addToBackStack);
        }
        transaction.replace(R.id.container, fragment);
        transaction.commit();

    }
}
