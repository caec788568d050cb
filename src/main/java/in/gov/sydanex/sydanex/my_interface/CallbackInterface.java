/*
 * Both methods receive the image list and the ImageAdapter together with a position into that
 * list, and the implementer acts on the entry at that position.
 */
package in.gov.sydanex.sydanex.my_interface;

import android.app.Activity;
import android.widget.Button;

import in.gov.sydanex.sydanex.adapter.ImageAdapter;
import in.gov.sydanex.sydanex.model.ImageModel;

import java.util.ArrayList;

public interface CallbackInterface
{
    void removeImage(int position, ArrayList<ImageModel> imageList, ImageAdapter imageAdapter, Button cameraButton);
    void  editCaption(ImageModel imageListModel,Activity activity,int position, ArrayList<ImageModel> imageList, ImageAdapter imageAdapter);
}
