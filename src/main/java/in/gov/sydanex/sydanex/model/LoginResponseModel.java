/*
 * Gson fills the four fields from reply keys with the same names. The class has only getters, and
 * user_data stays null when the reply has no such key.
 */
package in.gov.sydanex.sydanex.model;

/**
 * Gson target of the login reply. error "0" means success.
 */
public class LoginResponseModel {
    private String error;
    private String msg;
    private String token;
    private LoginUserModel user_data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public LoginUserModel getUser_data() {
        return user_data;
    }
}
