/*
 * Each of the three callbacks hands one record to the implementer: a saved work to delete or
 * upload, or a picture to delete.
 */
package in.gov.sydanex.sydanex.my_interface;

import in.gov.sydanex.sydanex.model.UploadedWorkModel;
import in.gov.sydanex.sydanex.model.UploadedWorkPictureModel;

public interface DataUploadCallBack {

     void deleteData(UploadedWorkModel workModel);
     void uploadData(UploadedWorkModel workModel);
    void deleteImage(UploadedWorkPictureModel uploadedWorkPictureModel);


}
