/*
 * Shows the images of an uploaded work passed in as a serialized UploadWorkResponseModel under the
 * argument key "uploadWorkResponseModel". The images of each data entry in the first detail are
 * flattened into one list, each item carrying its entry's upload time. The list is shown in a
 * two-column grid spaced by GridSpacingItemDecoration, and the host activity's search box is
 * hidden while the fragment is shown. The arguments must be set and the details list must not be
 * empty.
 */
package in.gov.sydanex.sydanex.fragment;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.adapter.UploadedImageViewAdapter;
import in.gov.sydanex.sydanex.model.UploadWorkResponseModel;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseCustom;

import java.util.ArrayList;

public class WorkDetailsFragment extends Fragment {
    RecyclerView recyclerView;
    UploadWorkResponseModel uploadWorkResponseModel;
    ArrayList<UploadedWorkResponseCustom> uploadedWorkResponseCustomArrayList;
    TextView user_text;
    EditText search_box;
    String userName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_work_details, container, false);
        getArguments();
        // Requires the caller to have put the model in the arguments under this exact key; reading
        // the details size below needs the model to be present.
        uploadWorkResponseModel=(UploadWorkResponseModel)getArguments().getSerializable("uploadWorkResponseModel");
        System.out.println("HELLO======="+uploadWorkResponseModel.getDetails().size());
        initView(view);
        return view;


    }
    private void initView(View view) {

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        user_text = (TextView)view.findViewById(R.id.user_text);

        // The search box belongs to the activity layout, not to this fragment's view, so hiding it
        // affects the shared toolbar area.
        search_box = (EditText)getActivity().findViewById(R.id.search_box);
        search_box.setVisibility(View.GONE);

        uploadedWorkResponseCustomArrayList = new ArrayList<>();


        // flatten every uploaded image of the first detail entry into one list
        for(int i=0;i<uploadWorkResponseModel.getDetails().get(0).getData().size();i++)
        {
            // The upload time is taken once per data entry and copied onto every image of that
            // entry.
            String date = uploadWorkResponseModel.getDetails().get(0).getData().get(i).getUpload_time();
            // Overwritten on each entry, so the label shows the name from the last entry; with no
            // entries it stays null and the label reads UPLOADED BY:null.
            userName=uploadWorkResponseModel.getDetails().get(0).getData().get(i).getName();
            System.out.println("DATE=====" + date);
            for (int j =0; j < uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().size(); j++) {
                uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getPicture_path();

                UploadedWorkResponseCustom custom = new UploadedWorkResponseCustom();
                custom.setId(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getId());
                custom.setLatitude(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getLatitude());
                custom.setLongitude(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getLongitude());
                custom.setUploaded_id(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getUploaded_id());
                custom.setPicture_path(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getPicture_path());
                custom.setUpload_date(date);

                uploadedWorkResponseCustomArrayList.add(custom);
            }
        }
        user_text.setText("UPLOADED BY:" + userName);
        setList();
    }

    /**
     * Binds the flattened list to a two-column grid with 10 dp spacing that includes the outer
     * edges.
     */
    private void setList()
    {
        System.out.println("COUNT============"+uploadedWorkResponseCustomArrayList.size());
         UploadedImageViewAdapter uploadedImageViewAdapter = new UploadedImageViewAdapter(getActivity(),uploadedWorkResponseCustomArrayList);
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(uploadedImageViewAdapter);
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // At a display density of 2.0, 10 dp becomes 20 pixels; Math.round handles fractional
        // densities, for example 1.5 gives 15.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }









    /**
     * Splits the spacing between neighbouring columns so that every column gets the same total
     * width. With includeEdge, spanCount 2 and spacing 20, column 0 gets left 20 and right 10,
     * column 1 gets left 10 and right 20, so the outer edges and the middle gap are all 20.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Position 5 in two columns falls in column 1; the item's column depends only on its
            // adapter position.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top inset; the rows below it are separated by the
                // bottom inset of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spacing 20 and two columns give column 0 left 0 and right 10 and
                // column 1 left 10 and right 0, so the outer sides get no space and the middle gap
                // is still 20.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row except the first gets a top inset, which adds space between rows and
                // none above the first.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
