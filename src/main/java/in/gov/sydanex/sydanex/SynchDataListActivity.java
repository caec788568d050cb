/*
 * Shows the data waiting to be synced for one work, named by the "work_code" Intent extra, in a
 * RecyclerView. onCreate sets up the toolbar and dbHelper, then getherData asks getDataToBeSynch
 * for an UploadedWorkResponseModel and hands it, the row list and this activity to
 * SynchDataListAdapter. The activity is also the DataUploadCallBack the adapter receives. Two
 * helpers load a Bitmap from a file path and compress a Bitmap to JPEG bytes.
 */
package in.gov.sydanex.sydanex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import in.gov.sydanex.sydanex.adapter.SynchDataListAdapter;
import in.gov.sydanex.sydanex.model.SynchDataModelR;
import in.gov.sydanex.sydanex.model.UploadedWorkModel;
import in.gov.sydanex.sydanex.model.UploadedWorkPictureModel;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseModel;
import in.gov.sydanex.sydanex.my_interface.DataUploadCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class SynchDataListActivity extends AppCompatActivity implements DataUploadCallBack {

    private RecyclerView recyclerView;
    private Toolbar mToolbar;
    private SynchDataModelR synchDataModelR;
    private ArrayList<SynchDataModelR> synchDataModelRArrayList = new ArrayList<>();
    SynchDataListAdapter synchDataListAdapter;
    private String workCode;
    Bitmap bitmap;
    dbHelper db;
    UploadedWorkResponseModel uploadedWorkResponseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synch_data_list);
        mToolbar = findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);
        recyclerView = findViewById(R.id.RecyclerView);
        db = new dbHelper(getApplicationContext());
        // getStringExtra returns null when the extra is absent; the value goes unchanged to
        // getDataToBeSynch.
        workCode = getIntent().getStringExtra("work_code");
        getherData();
    }

    private void getherData() {
        uploadedWorkResponseModel = db.getDataToBeSynch(workCode);

        System.out.println("SIZE=========="+synchDataModelRArrayList.size());

        // The activity is passed twice: once as the context and once as the DataUploadCallBack
        // implementation.
        synchDataListAdapter = new SynchDataListAdapter(synchDataModelRArrayList,SynchDataListActivity.this,this, uploadedWorkResponseModel);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(synchDataListAdapter);

    }


    /**
     * Returns null when the file does not exist or BitmapFactory cannot decode it; any exception
     * is shown as a toast and also yields null.
     */
    private Bitmap getBitmapFromPath(String filePath) {
        Bitmap image = null;
        try {

            File imgFile = new File(filePath);
            if (imgFile.exists()) {

                image = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

            }


        } catch (Exception ex) {
            Toast.makeText(this, "EXCEPTION " + ex.getMessage(), Toast.LENGTH_SHORT).show();

        }
        return image;
    }

    /**
     * Encodes at JPEG quality 60 out of 100 into an in-memory byte array; the bitmap argument must
     * not be null.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }


    @Override
    public void uploadData(UploadedWorkModel uploadedWorkModel) {
    }

    @Override
    public void deleteImage(UploadedWorkPictureModel uploadedWorkPictureModel) {

    }

    @Override
    public void deleteData(UploadedWorkModel uploadedWorkModel) {

    }


}
