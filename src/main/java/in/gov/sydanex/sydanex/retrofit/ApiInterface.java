package in.gov.sydanex.sydanex.retrofit;

import in.gov.sydanex.sydanex.model.WorkUploadResponseModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    /**
     * Uploads one saved work record: its photos and captions (upload_Files[] and description[]
     * parts, built by the caller), then the record's fields, each part named after the
     * WORK_UPLOAD_TAB column or preference it carries. Callers pass them by position.
     */
    @Multipart
    @POST("uploadMultipleFilesDynamic")
    Call<WorkUploadResponseModel> uploadMultipleFilesDynamic(
            @Part List<MultipartBody.Part> files,
            @Part("state_code") RequestBody state_code,
            @Part("gp_code") RequestBody gp_code,
            @Part("cluster_code") RequestBody cluster_code,
            @Part("component_id") RequestBody component_id,
            @Part("subcomponent_id") RequestBody subcomponent_id,
            @Part("work_code") RequestBody work_code,
            @Part("work_stage") RequestBody work_stage,
            @Part("lattitude") RequestBody lattitude,
            @Part("longitutde") RequestBody longitutde,
            @Part("upload_time") RequestBody upload_time,
            @Part("user_id") RequestBody user_id,
            @Part("post_token") RequestBody post_token,
            @Part("token") RequestBody token);
}
