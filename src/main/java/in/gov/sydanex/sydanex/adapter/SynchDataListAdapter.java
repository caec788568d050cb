/*
 * Lists locally saved works waiting to be synced. Each row shows the work code, component and
 * subcomponent, plus the first saved picture, and has upload, view and delete buttons. The row
 * count and the row content come from the work list of uploadedWorkResponseModel. Upload and
 * delete hand the work model to DataUploadCallBack, while view puts the work model in a Bundle and
 * starts ImageActivity. updateList swaps the whole response model and rebinds every row.
 */
package in.gov.sydanex.sydanex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.gov.sydanex.sydanex.ImageActivity;
import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.model.SynchDataModelR;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseModel;
import in.gov.sydanex.sydanex.my_interface.DataUploadCallBack;

import java.util.ArrayList;

public class SynchDataListAdapter extends RecyclerView.Adapter<SynchDataListAdapter.MyViewHolder> {
    private ArrayList<SynchDataModelR> synchDataModelRArrayList;
    private Activity activity;
    private DataUploadCallBack dataUploadCallBack;
    /**
     * Supplies both the row count and each row's work model; updateList replaces it.
     */
    private UploadedWorkResponseModel uploadedWorkResponseModel;

    public SynchDataListAdapter(ArrayList<SynchDataModelR> synchDataModelRArrayList, Activity activity, DataUploadCallBack dataUploadCallBack, UploadedWorkResponseModel uploadedWorkResponseModel) {
        this.activity = activity;
        this.synchDataModelRArrayList = synchDataModelRArrayList;
        this.dataUploadCallBack = dataUploadCallBack;
        this.uploadedWorkResponseModel = uploadedWorkResponseModel;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView workCode, componentName, subcomponentName, stateName, clusterName;
        ImageView iv_uploaded;
        Button btn_upload, btn_view, btn_delete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            workCode = (TextView) itemView.findViewById(R.id.workCode);
            componentName = (TextView) itemView.findViewById(R.id.componentName);
            subcomponentName = (TextView) itemView.findViewById(R.id.subcomponentName);
            stateName = (TextView) itemView.findViewById(R.id.stateName);
            clusterName = (TextView) itemView.findViewById(R.id.clusterName);
            iv_uploaded = (ImageView) itemView.findViewById(R.id.iv_uploaded);
            btn_upload = (Button) itemView.findViewById(R.id.btn_upload);
            btn_view = (Button) itemView.findViewById(R.id.btn_view);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Every field is read from the work at this position in the current response model.
        holder.workCode.setText("WORK CODE: " + uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(position).getWork_code());
        holder.componentName.setText("COMPONENT: " + uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(position).getComponentName());
        holder.subcomponentName.setText("SUBCOMPONENT: " + uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(position).getSubComponentName());
        // Only the first picture is decoded for the preview, so every listed work must have at
        // least one picture or get(0) throws. decodeFile gives null for an unreadable file, which
        // leaves the image view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(position).
                getUploadedWorkPictureModelArrayList().get(0).getPicture_path());
        holder.iv_uploaded.setImageBitmap(bitmap);
        // The click reads the current response model with the bind-time position, so after
        // updateList it sends the work from the new model.
        holder.btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("NO OF IMAGE===" + uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(position).getUploadedWorkPictureModelArrayList().size());
                // The upload itself happens in the callback; this adapter does not change its list
                // here.
                dataUploadCallBack.uploadData(uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(position));
            }
        });
        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The whole work model goes under the key "synchDataModelR", which ImageActivity
                // reads.
                bundle.putSerializable("synchDataModelR", uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(position));
                // FLAG_ACTIVITY_CLEAR_TOP means that if ImageActivity is already in the task, the
                // activities above it are closed and it receives this intent.
                Intent intent = new Intent(activity.getApplicationContext(), ImageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete is delegated too; the rows change only when the caller passes a new model
                // to updateList.
                dataUploadCallBack.deleteData(uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per saved work; an empty work list shows nothing.
        return uploadedWorkResponseModel.getUploadedWorkModelArrayList().size();
    }

    /**
     * Replaces the reference rather than copying it, then rebinds all rows, so the click listeners
     * also read from the new model.
     */
    public void updateList(UploadedWorkResponseModel uploadedWorkResponseModel) {
        this.uploadedWorkResponseModel = uploadedWorkResponseModel;
        notifyDataSetChanged();
    }
}
