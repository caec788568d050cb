/*
 * Shows the locally stored work-progress records for one work code and uploads or deletes them on
 * request. The work code comes from the fragment arguments, and each onResume reloads the records
 * from the local database into a fresh list adapter, which calls back into uploadData or
 * deleteData. An upload first fetches a post token over Volley, then sends the record's fields and
 * pictures as one multipart request through Retrofit. On success the record and its picture rows
 * are removed locally and the list is refreshed. A rejected session in either step sends the user
 * to the login screen.
 */
package in.gov.sydanex.sydanex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.gov.sydanex.sydanex.LoginActivity;
import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanDatabaseAdapter;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.adapter.SynchDataListAdapter;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.SynchDataModelR;
import in.gov.sydanex.sydanex.model.UploadedWorkModel;
import in.gov.sydanex.sydanex.model.UploadedWorkPictureModel;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseModel;
import in.gov.sydanex.sydanex.model.WorkUploadResponseModel;
import in.gov.sydanex.sydanex.my_interface.DataUploadCallBack;
import in.gov.sydanex.sydanex.retrofit.ApiClient;
import in.gov.sydanex.sydanex.retrofit.ApiInterface;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as the DataUploadCallBack for the list adapter, so row actions arrive in uploadData and
 * deleteData.
 */
public class DataSyncListFragment extends Fragment implements DataUploadCallBack {

    private ArrayList<SynchDataModelR> synchDataModelRArrayList = new ArrayList<>();
    private SynchDataModelR synchDataModelR;
    SynchDataListAdapter synchDataListAdapter;
    private RecyclerView recyclerView;
    private RurbanSoftPreference rurbanSoftPreference;
    /**
     * Opened in initView and used only for the logout wipe after a 401 reply.
     */
    RurbanDatabaseAdapter distAdapter;

    dbHelper db;
    private String workCode;
    /**
     * Latest query result for workCode; it is replaced after each reload, delete or successful
     * upload and handed to the adapter.
     */
    UploadedWorkResponseModel uploadedWorkResponseModel;
    Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_data_sync_list, container, false);

        initView(rootView);

        return rootView;
    }

    /**
     * Runs from onCreateView, before onResume calls getherData, so the database helpers and
     * workCode are ready by then.
     */
    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.RecyclerView);
        rurbanSoftPreference=new RurbanSoftPreference(getContext());
        distAdapter = new RurbanDatabaseAdapter(getContext());
        distAdapter.open();


        db = new dbHelper(getContext());

        // The fragment must be created with an arguments Bundle holding work_code, as
        // DataSyncMinistryFragment does; without arguments getArguments() returns null and this
        // line throws.
        workCode = getArguments().getString("work_code");
    }

    /**
     * Reloads the pending records for workCode and builds a new adapter around them, replacing any
     * earlier adapter on the RecyclerView; the loop only logs each record's sub-component name.
     */
    private void getherData()
    {

         uploadedWorkResponseModel = db.getDataToBeSynch(workCode);
        for(int i=0;i<uploadedWorkResponseModel.getUploadedWorkModelArrayList().size();i++)
        {
            System.out.println("====="+"NO OF UPLOAD=="+uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(i).getSubComponentName());
        }

        synchDataListAdapter = new SynchDataListAdapter(synchDataModelRArrayList,
                (Activity) getContext(),this,uploadedWorkResponseModel);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(synchDataListAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloading here rather than once in onCreateView keeps the list current when the user
        // comes back to this screen, for example after popping a later fragment off the back
        // stack.
        getherData();
        System.out.println("On Resume M called from DataSyncFragment");
    }



    /**
     * Two network steps run in sequence: a GET for a post token, then httpUploadeData with that
     * token, started only from the token reply.
     */
    @Override
    public void uploadData(final UploadedWorkModel uploadedWorkModel) {
        // uploadedWorkModel has to be uploaded

        CommonLoadingDialog.showLoadingDialog((Activity) getContext(), "Uploading....");
        // The URL is the configured API base plus getPostToken/ and the user id, e.g. a base
        // ending in api/ and user 42 give api/getPostToken/42.
        String url = rurbanSoftPreference.getKeyApiUrl() + "getPostToken/" + rurbanSoftPreference.getKeyUserId();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        CommonLoadingDialog.closeLoadingDialog();
                        // The user has left the screen: the record stays stored for a later upload.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            System.out.println("RESPONSER=====" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Status "1" carries post_token, which the upload needs. Any other
                            // status counts as a rejected session: the login screen opens in a new
                            // cleared task and the server's msg is shown.
                            if (status.equals("1")) {
                                String postToken = jsonObject.getString("post_token");

                                httpUploadeData(uploadedWorkModel, postToken);

                            } else {
                                Intent intent = new Intent(getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                                Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        }
                        catch (Exception e)
                        {
                            // This also catches a reply without status or post_token; the record
                            // stays stored.
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(getContext(),"Exception occures",Toast.LENGTH_SHORT).show();
                            System.out.println("Error====" + e);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonLoadingDialog.closeLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(),"Response Error",Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sends the saved session token as a header; the same token goes again as a form field
            // in the upload itself.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }
        };
        // A new request queue is created for each upload.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    @Override
    public void deleteImage(UploadedWorkPictureModel uploadedWorkPictureModel) {
    }

    /**
     * Deletes the record by its serial number, then reloads the remaining records and pushes them
     * to the adapter so the row disappears.
     */
    @Override
    public void deleteData(UploadedWorkModel uploadedWorkModel) {

      boolean isDeleted =  db.deleteSavedData(uploadedWorkModel.getSl_no());
      if(isDeleted==true) {

           uploadedWorkResponseModel = db.getDataToBeSynch(workCode);
          synchDataListAdapter.updateList(uploadedWorkResponseModel);

          Toast.makeText(getContext(),"Deleted successfully..",Toast.LENGTH_SHORT).show();

      }
      else {
          Toast.makeText(getContext(),"Not deleted..",Toast.LENGTH_SHORT).show();
      }
        System.out.println("I AM CALLED==============");
    }



    /**
     * Builds the multipart upload for one record: picture parts first, then each record field as
     * its own text body, followed by the user id, the post token and the session token.
     */
    private void httpUploadeData(UploadedWorkModel uploadedWorkModel,
                                 String postToken) {
        System.out.println("WORKED Stage=====" + uploadedWorkModel.getUpload_time());
        ApiInterface apiInterface = ApiClient.getClient(rurbanSoftPreference).create(ApiInterface.class);
        List<MultipartBody.Part> multipartBody = new ArrayList<>();
        File imageFile;
        // Each picture adds two parts in the same order, a file under upload_Files[] and its text
        // under description[], so index i of both arrays belongs to one picture. For example, 3
        // pictures give 6 parts, and a record with no pictures sends only the fields below.
        for (int i = 0; i < uploadedWorkModel.getUploadedWorkPictureModelArrayList().size(); i++) {



            imageFile = new File(uploadedWorkModel.getUploadedWorkPictureModelArrayList().get(i).getPicture_path());
            // OkHttp reads the file from its stored path when the request is written, so the file
            // must still be on disk at that time.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            multipartBody.add(MultipartBody.Part.createFormData("upload_Files[]", imageFile.getName(), fileBody));
            multipartBody.add(MultipartBody.Part.createFormData("description[]", uploadedWorkModel.getUploadedWorkPictureModelArrayList().get(i).getDescription()));
        }


        Call<WorkUploadResponseModel> responseModelCall = apiInterface.uploadMultipleFilesDynamic(multipartBody,
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getState_code()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getGp_code()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getClusterCode()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getComponent_id()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getSubcomponent_id()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getWork_code()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getWork_stage()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getLattitude()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getLongitutde()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getUpload_time()),
                RequestBody.create(MediaType.parse("multipart/form-data"), rurbanSoftPreference.getKeyUserId()),
                RequestBody.create(MediaType.parse("multipart/form-data"), postToken),
                RequestBody.create(MediaType.parse("multipart/form-data"), rurbanSoftPreference.getKeyTokenCode()));
        responseModelCall.enqueue(new Callback<WorkUploadResponseModel>() {
            @Override
            public void onResponse(Call<WorkUploadResponseModel> call, retrofit2.Response<WorkUploadResponseModel> response) {
                CommonLoadingDialog.closeLoadingDialog();
                // A non-success HTTP status has no body, and a reply after the user left the screen
                // has no screen; either way the record stays stored, as on a failure.
                if (response.body() == null || getActivity() == null) {
                    return;
                }
                // Error code "0" means accepted. The record row is deleted first so the reload
                // that follows no longer returns it. The adapter then gets the shorter list, and
                // the record's picture rows are removed last.
                if (response.body().getError_code().equals("0")) {

                    dbHelper dbHelper = new dbHelper(getContext());
                    dbHelper.deleteSynchData(uploadedWorkModel.getSl_no());

                    uploadedWorkResponseModel = db.getDataToBeSynch(uploadedWorkModel.getWork_code());
                    synchDataListAdapter.updateList(uploadedWorkResponseModel);

                    db.deleteSynchImage(uploadedWorkModel.getSl_no());

                    Toast.makeText(getContext(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();

                } else if (response.body().getError_code().equals("401")) {

                    // Code "401" clears every local table listed here along with the stored user
                    // name, user id, login flag and sync flag before opening the login screen, so
                    // pending unsent records are dropped too.
                    distAdapter.deleteWorkUploadImageTab();

                    distAdapter.deleteWorkUploadTab();
                    distAdapter.deleteAllUser();
                    distAdapter.deleteAllWork();
                    distAdapter.deleteAllDprsummery();
                    distAdapter.deleteAllIcapsummery();
                    distAdapter.deleteAllWorksummery();
                    rurbanSoftPreference.setKeyUserName("");
                    rurbanSoftPreference.setKeyUserId("");
                    rurbanSoftPreference.setKeyIsLogedIn("");
                    rurbanSoftPreference.setKeyDataSync("");

                    Toast.makeText(getContext(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();

                } else
                {
                    // Any other code leaves the record stored so it can be sent again; only the
                    // server's msg is shown.
                    Toast.makeText(getContext(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }

                System.out.println("MULTIPLE FILE UPLOAD SERVICE====" + response.body().getError_code());
            }

            @Override
            public void onFailure(Call<WorkUploadResponseModel> call, Throwable t) {
                // A network or parsing failure only closes the dialog and logs the error; the
                // record stays stored.
                CommonLoadingDialog.closeLoadingDialog();
                System.out.println("ERROR MULTIPLE FILE UPLOAD SERVICE====" + t.toString());

            }
        });
    }

    /**
     * Returns null when the file does not exist or BitmapFactory cannot decode it; an exception is
     * reported as a toast and also yields null.
     */
    private Bitmap getBitmapFromPath(String imagePath) {
        Bitmap bitmap = null;
        try {
            File file = new File(imagePath);

            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "EXCEPTION " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return bitmap;
    }

    //Compresses the bitmap as JPEG and returns its bytes
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 60 on the 0–100 scale. The bitmap must be non-null, such as a non-null result of
        // getBitmapFromPath.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
