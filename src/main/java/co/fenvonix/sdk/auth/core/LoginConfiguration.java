package co.fenvonix.sdk.auth.core;

/**
 * What a sign-in method needs: phone and password, the OTP with the token of its request, or a
 * phone to verify. A branded phone verification hands it back with token set to the verification's
 * ID token.
 */
public class LoginConfiguration {

    private String phone;
    private String password;
    private String otp;
    private String token;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOTP() {
        return otp;
    }

    public void setOTP(String otp) {
        this.otp = otp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
