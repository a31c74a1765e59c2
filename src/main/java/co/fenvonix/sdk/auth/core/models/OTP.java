package co.fenvonix.sdk.auth.core.models;

/**
 * A sent one-time code: token names this request and goes back with the code when it is checked.
 */
public class OTP {

    private String token;
    /**
     * How long the code stays valid, in milliseconds (the verification screen counts down in ms).
     */
    private Long expiresIn;

    public String getToken() {
        return token;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }
}
