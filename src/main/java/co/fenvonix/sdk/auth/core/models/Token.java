package co.fenvonix.sdk.auth.core.models;

/**
 * The session token the backend gives on sign-in.
 */
public class Token {

    private String token;

    public String getToken() {
        return token;
    }
}
