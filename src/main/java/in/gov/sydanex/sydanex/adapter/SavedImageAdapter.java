/*
 * Shows thumbnails of the pictures stored for one UploadedWorkModel, each loaded from its saved
 * path, with a close icon that passes the picture model to DataUploadCallBack.deleteImage. The row
 * count and the row content both come from the model's picture list. updateAdapter swaps in a new
 * model and notifies, which is how a changed picture list gets shown.
 */
package in.gov.sydanex.sydanex.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.model.UploadedWorkModel;
import in.gov.sydanex.sydanex.my_interface.DataUploadCallBack;

public class SavedImageAdapter extends RecyclerView.Adapter<SavedImageAdapter.MyViewHolder> {
    private Activity activity;
    private DataUploadCallBack dataUploadCallBack;
    UploadedWorkModel uploadedWorkModel = new UploadedWorkModel();

    public SavedImageAdapter(Activity activity, UploadedWorkModel uploadedWorkModel, DataUploadCallBack dataUploadCallBack) {
        this.activity = activity;
        this.uploadedWorkModel = uploadedWorkModel;
        this.dataUploadCallBack = dataUploadCallBack;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail, close_icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            close_icon = (ImageView) itemView.findViewById(R.id.close_icon);
        }
    }

    @NonNull
    @Override
    public SavedImageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image2, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The stored path is parsed as a Uri for setImageURI.
        holder.thumbnail.setImageURI(Uri.parse(uploadedWorkModel.getUploadedWorkPictureModelArrayList().get(position).getPicture_path()));
        holder.close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is left entirely to the callback; the adapter's own data changes only
                // when updateAdapter is called.
                dataUploadCallBack.deleteImage(uploadedWorkModel.getUploadedWorkPictureModelArrayList().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the current model on every call, so the model's picture list must
        // not be null.
        return uploadedWorkModel.getUploadedWorkPictureModelArrayList().size();
    }

    /**
     * Replaces the whole model and rebinds every visible row, for example after the callback has
     * deleted a picture.
     */
    public void updateAdapter(UploadedWorkModel uploadedWorkModel) {
        this.uploadedWorkModel = uploadedWorkModel;
        notifyDataSetChanged();
    }
}
