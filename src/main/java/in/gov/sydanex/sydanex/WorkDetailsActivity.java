/*
 * Shows the images uploaded for a work as one flat list. onCreate reads the response model from
 * the launching intent and walks every entry of its first details element. Each image of each
 * entry becomes one row that also carries that entry's upload time and names. setList then hands
 * the finished list to an adapter on a single-column RecyclerView. The home icon opens
 * HomeActivity and closes this screen.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import in.gov.sydanex.sydanex.adapter.UploadedImageViewAdapter;
import in.gov.sydanex.sydanex.model.UploadWorkResponseModel;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseCustom;

import java.util.ArrayList;

public class WorkDetailsActivity extends AppCompatActivity {
    EditText search_box;
    private Toolbar mToolbar;
    TextView user_text;
    ImageView home_icon;
    UploadWorkResponseModel uploadWorkResponseModel;
    String userName;
    RecyclerView recyclerView;
    ArrayList<UploadedWorkResponseCustom> uploadedWorkResponseCustomArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_details);
        // WorkDetailsPhotoCaptureActivity puts this extra under the same key. If it is absent,
        // getSerializableExtra returns null and the loop below throws a NullPointerException.
        uploadWorkResponseModel = (UploadWorkResponseModel) this.getIntent().getSerializableExtra("uploadWorkResponseModel");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Initializing Toolbar and setting it as the actionbar
        mToolbar = (Toolbar) findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);
        home_icon = (ImageView) findViewById(R.id.home_icon);
        uploadedWorkResponseCustomArrayList=new ArrayList<>();
        // Only element 0 of details is read, so an empty details list throws
        // IndexOutOfBoundsException. For example, two entries holding 3 and 2 images give 5 rows,
        // in entry order and then image order.
        for (int i=0;i<uploadWorkResponseModel.getDetails().get(0).getData().size();i++){
            String date=uploadWorkResponseModel.getDetails().get(0).getData().get(i).getUpload_time();
            // userName is a field overwritten on every entry, so after the loop it holds the last
            // entry's name. Each row still gets its own entry's name because setName runs inside
            // the same iteration.
            userName=uploadWorkResponseModel.getDetails().get(0).getData().get(i).getName();
            System.out.println("DATE====="+date);
            for (int j=0;j<uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().size();j++){
                uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getPicture_path();
                UploadedWorkResponseCustom uploadedWorkResponseCustom=new UploadedWorkResponseCustom();
                uploadedWorkResponseCustom.setId(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getId());
                uploadedWorkResponseCustom.setLatitude(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getLatitude());
                uploadedWorkResponseCustom.setLongitude(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getLongitude());
                uploadedWorkResponseCustom.setUploaded_id(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getUploaded_id());
                uploadedWorkResponseCustom.setPicture_path(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getPicture_path());
                // The upload time and both names belong to the entry, not the image, so every
                // image of one entry repeats them.
                uploadedWorkResponseCustom.setUpload_date(date);
                uploadedWorkResponseCustom.setUserName(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getUser_name());
                uploadedWorkResponseCustom.setName(userName);
                uploadedWorkResponseCustom.setDescription(uploadWorkResponseModel.getDetails().get(0).getData().get(i).getImages_detils().get(j).getDescription());
                uploadedWorkResponseCustomArrayList.add(uploadedWorkResponseCustom);
            }
        }
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // finish removes this screen from the back stack, so pressing back from
                // HomeActivity does not return here.
                finish();
            }
        });
        // This must run after the loop, because the adapter is built from the list as it stands at
        // that moment.
        setList();
    }
    private void setList(){
        final UploadedImageViewAdapter adapter = new UploadedImageViewAdapter(this, uploadedWorkResponseCustomArrayList);
        // single-column grid layout manager
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),1);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing is 10dp converted to pixels for the current screen. includeEdge adds the
        // same gap on the outer sides as between items.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adding adapter towards the recycler view
        recyclerView.setAdapter(adapter);

    }
    /**
     * RecyclerView item decoration - give equal margin around grid item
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
            // column is the item's index within its row, from 0 to spanCount minus 1.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // Each item gets part of the gap on both sides, so all gaps, outer edges included, add
            // up to the full spacing. With spanCount 3 and spacing 30px, column 1 gets left
            // 30-10=20 and right 2*30/3=20. With this screen's spanCount of 1, every item gets 30
            // on both sides and on the bottom, and only the first item gets a top gap. Integer
            // division rounds each share down.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides stay at 0. A top gap is added only from the second
                // row on, so only the space between rows is filled.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies dp by the display density, and Math.round turns the result
        // into whole pixels. For example, 10dp at density 2.0 gives 20px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
