/*
 * Displays captured images as thumbnails with their sizes before and after compression, decoding
 * each file from its stored path and turning it upright according to its EXIF orientation tag.
 * Tapping the close icon hands the position, the list, this adapter and the camera button to the
 * callback's removeImage. Tapping the thumbnail hands the item, the activity, the position, the
 * list and this adapter to editCaption. Removal and caption editing are done by the callback,
 * which receives the adapter along with the list.
 */
package in.gov.sydanex.sydanex.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.model.ImageModel;
import in.gov.sydanex.sydanex.my_interface.CallbackInterface;

import java.io.IOException;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

    Activity activity;
    ArrayList<ImageModel> imageModelArrayList;
    CallbackInterface callbackInterface;
    /**
     * Holds this adapter so the anonymous click listeners, where "this" means the listener, can
     * pass the adapter to the callback.
     */
    ImageAdapter adapter;
    /**
     * Not used by the adapter itself; it is only forwarded to removeImage.
     */
    Button camera_btn;

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail, close_icon;
        TextView size_a_compression, size_b_compression;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            close_icon = (ImageView) itemView.findViewById(R.id.close_icon);
            size_b_compression = (TextView) itemView.findViewById(R.id.size_b_compression);
            size_a_compression = (TextView) itemView.findViewById(R.id.size_a_compression);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }


    public ImageAdapter(Activity activity, ArrayList<ImageModel> imageModelArrayList, CallbackInterface callbackInterface, Button camera_btn) {
        this.activity = activity;
        this.imageModelArrayList = imageModelArrayList;
        this.callbackInterface = callbackInterface;
        adapter = this;
        this.camera_btn = camera_btn;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Bitmap selectedImage = null;

        // Any exception is printed and swallowed: if the orientation cannot be read, the unrotated
        // bitmap is kept, and if decoding gave null and a rotation was needed, the failure leaves
        // selectedImage null.
        try {
            selectedImage = BitmapFactory.decodeFile(imageModelArrayList.get(position).getImageUrl());
            System.out.println("BITMAP===="+selectedImage);
            // The stored path is parsed as a Uri, and rotateImageIfRequired reads its path back to
            // open the EXIF data.
            selectedImage = rotateImageIfRequired(selectedImage, Uri.parse(imageModelArrayList.get(position).getImageUrl()));
        } catch (Exception e) {
            System.out.println("EROOR" + e);
        }
        // A null bitmap clears whatever thumbnail the recycled row was showing.
        holder.thumbnail.setImageBitmap(selectedImage);
        holder.size_a_compression.setText("COMPRESSION SIZE==" + imageModelArrayList.get(position).getAfterCompressionSize());
        holder.size_b_compression.setText("ACTUAL SIZE==" + imageModelArrayList.get(position).getBeforeCompressionSize());
        // Both listeners use the position captured when this row was bound.
        holder.close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbackInterface.removeImage(position, imageModelArrayList, adapter, camera_btn);
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbackInterface.editCaption(imageModelArrayList.get(position), activity,position,imageModelArrayList,adapter);
                System.out.println("DESCRIPTION========"+imageModelArrayList.get(position).getTxt());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }


    /**
     * Reads TAG_ORIENTATION, defaulting to ORIENTATION_NORMAL when the tag is absent. Only the 90,
     * 180 and 270 rotation values produce a rotated copy; every other value, including mirrored
     * ones, returns the input bitmap unchanged. For example, a photo tagged ORIENTATION_ROTATE_90
     * goes through rotateImage(img, 90).
     */
    private static Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {

        ExifInterface ei = new ExifInterface(selectedImage.getPath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        System.out.println("ORIANTATION====="+orientation);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            default:
                return img;
        }
    }

    /**
     * Builds a rotated copy through a rotation matrix with filtering on, then recycles the source,
     * so the caller must not use the bitmap it passed in afterwards. For 90 or 270 degrees the
     * width and height swap: a 4000x3000 input gives a 3000x4000 result.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }
}
