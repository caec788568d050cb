/*
 * Inflates the fragment's layout and fills its GridView with the fixed four-entry menu from
 * ImageAdapterOld, using the host activity as context.
 */
package in.gov.sydanex.sydanex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class MainFragment extends Fragment {
    GridView grid;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the container to the fragment manager.
        View view=inflater.inflate(R.layout.fragment_main,container,false);
        grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(new ImageAdapterOld(getActivity()));

        return view;
    }
}
