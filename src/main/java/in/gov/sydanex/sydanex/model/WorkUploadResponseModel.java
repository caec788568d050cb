package in.gov.sydanex.sydanex.model;

/**
 * Retrofit (Gson) body of the multipart upload reply. error_code "0" means stored, "401" a bad
 * token.
 */
public class WorkUploadResponseModel {
    private String error_code;
    private String msg;

    public String getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }
}
