/*
 * Shows a fixed screen: the fragment only inflates its layout, without attaching it to the
 * container, because the fragment manager adds the returned view itself.
 */
package in.gov.sydanex.sydanex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.gov.sydanex.sydanex.R;

public class AssignedWorkDistrictFragment extends Fragment {
    public AssignedWorkDistrictFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assigned_work_district, container, false);
    }
}
