/*
 * Response holder pairing an error string with a list of ImageUploadModel entries. Both start as
 * null, so a caller reading getUploads before setUploads has run gets null rather than an empty
 * list.
 */
package in.gov.sydanex.sydanex.model;

import java.util.ArrayList;

public class ImageUploadResponseModel {
    private String error;

    private ArrayList<ImageUploadModel> uploads;

    public String getError ()
    {
        return error;
    }

    public void setError (String error)
    {
        this.error = error;
    }

    public ArrayList<ImageUploadModel> getUploads ()
    {
        return uploads;
    }

    public void setUploads (ArrayList<ImageUploadModel> uploads)
    {
        this.uploads = uploads;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [error = "+error+", uploads = "+uploads+"]";
    }

}
