/*
 * Shows the pictures of one saved work record in a vertical list and lets the user delete them one
 * at a time. onCreate reads the record from the launching intent and builds a SavedImageAdapter
 * over it. The adapter reports deletions back to this activity through DataUploadCallBack.
 * deleteImage then removes the picture from the local database and from the shared in-memory list,
 * and redraws the adapter.
 */
package in.gov.sydanex.sydanex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import in.gov.sydanex.sydanex.adapter.SavedImageAdapter;
import in.gov.sydanex.sydanex.model.UploadedWorkModel;
import in.gov.sydanex.sydanex.model.UploadedWorkPictureModel;
import in.gov.sydanex.sydanex.my_interface.DataUploadCallBack;

public class ImageActivity extends AppCompatActivity implements DataUploadCallBack{
    /**
     * Replaced in onCreate by the record from the intent. The adapter and deleteImage work on that
     * same instance, so a removal here is what the adapter is refreshed with.
     */
    UploadedWorkModel uploadedWorkModel=new UploadedWorkModel();
    private Toolbar mToolbar;
    private dbHelper db;
    private SavedImageAdapter savedImageAdapter;
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        mToolbar=(Toolbar)findViewById(R.id.nav_action);
        recyclerView=findViewById(R.id.RecyclerView);
        db=new dbHelper(getApplicationContext());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);
        // The launching intent must carry a serialized record under "synchDataModelR". Without the
        // extras bundle or that key, this line and the size print below fail.
        uploadedWorkModel= (UploadedWorkModel) getIntent().getExtras().getSerializable("synchDataModelR");
        System.out.println("SIZE========================="+uploadedWorkModel.getUploadedWorkPictureModelArrayList().size());
        setList();

    }

    private void setList() {
        // This activity is passed twice, once as the context and once as the DataUploadCallBack,
        // so delete taps on list items arrive in deleteImage.
        savedImageAdapter=new SavedImageAdapter(this,uploadedWorkModel,this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(savedImageAdapter);
    }


    @Override
    public void uploadData(UploadedWorkModel uploadedWorkModel) {

    }

    @Override
    public void deleteData(UploadedWorkModel uploadedWorkModel) {

    }

    @Override
    public void deleteImage(UploadedWorkPictureModel uploadedWorkPictureModel) {
        System.out.println("IMAGE ID========="+uploadedWorkPictureModel.getId());
        // Keeps at least one picture on the record. For example, with 3 pictures the delete goes
        // ahead and 2 remain; with 1 picture only the warning toast is shown and nothing changes.
        if(this.uploadedWorkModel.getUploadedWorkPictureModelArrayList().size()>1)
        {
            // The database row goes first. The in-memory list changes only when the database
            // reports success, so a failed delete leaves the list matching storage.
            boolean imagesDeleted=db.deleteSyncImagesIndividually(uploadedWorkPictureModel.getId());
            if(imagesDeleted)
            {
                this.uploadedWorkModel.getUploadedWorkPictureModelArrayList().remove(uploadedWorkPictureModel);
                savedImageAdapter.updateAdapter(this.uploadedWorkModel);
                Toast.makeText(ImageActivity.this,"Deleted successfully...",Toast.LENGTH_SHORT).show();
            }
            else
                Toast.makeText(ImageActivity.this,"Not deleted ...",Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(ImageActivity.this,"You must have atlest one image to upload",Toast.LENGTH_SHORT).show();
        }

    }
}
