/*
 * Shows images already uploaded to the server. Each row shows the uploader's name, the upload
 * date, a description and a thumbnail that Picasso loads asynchronously. The image address is the
 * base image URL stored in RurbanSoftPreference joined directly to the item's picture path, so
 * that preference must hold the base before rows are bound.
 */
package in.gov.sydanex.sydanex.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseCustom;

import java.util.ArrayList;

public class UploadedImageViewAdapter extends RecyclerView.Adapter<UploadedImageViewAdapter.MyViewHolder> {
    Activity activity;
    ArrayList<UploadedWorkResponseCustom> uploadedWorkResponseCustomArrayList;
    /**
     * Read on every bind for the base part of each image address.
     */
    RurbanSoftPreference rurbanSoftPreference;

    public UploadedImageViewAdapter(Activity activity, ArrayList<UploadedWorkResponseCustom> uploadedWorkResponseCustomArrayList) {
        this.activity = activity;
        this.uploadedWorkResponseCustomArrayList = uploadedWorkResponseCustomArrayList;
        rurbanSoftPreference = new RurbanSoftPreference(this.activity);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView user_name, date, description;
        ImageView thumbnail;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            date = (TextView) itemView.findViewById(R.id.date);
            description = (TextView) itemView.findViewById(R.id.description);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_image, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Prints the same joined address that Picasso loads below.
        System.out.println("IMAGE PATH====="+(rurbanSoftPreference.getKeyImageUrl()+uploadedWorkResponseCustomArrayList.get(position).getPicture_path()));
        holder.date.setText("DATE: "+uploadedWorkResponseCustomArrayList.get(position).getUpload_date());
        holder.user_name.setText("UPLOADED BY:" +uploadedWorkResponseCustomArrayList.get(position).getName());
        // A null description would otherwise concatenate as the text "null"; with this check, a
        // null description shows just "DESCRIPTION:".
        String desc="";
        if(uploadedWorkResponseCustomArrayList.get(position).getDescription()==null)
            desc="";
        else
            desc=uploadedWorkResponseCustomArrayList.get(position).getDescription();

        holder.description.setText("DESCRIPTION:" +desc);
        // The base and the path are joined with no separator added, so the slash must already be
        // in one of them: base B/ and path p.jpg give B/p.jpg. Loading into the same ImageView
        // again cancels Picasso's earlier request for that view, so recycled rows don't show stale
        // images.
        Picasso.get()
                .load(rurbanSoftPreference.getKeyImageUrl()+uploadedWorkResponseCustomArrayList.get(position).getPicture_path())
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        // One row per uploaded picture entry.
        return uploadedWorkResponseCustomArrayList.size();
    }

}
