package co.fenvonix.sdk.auth.core.models;

import com.fenvonix.common.network.ApiException;

/**
 * A failed sign-in: the backend's error code and first message, 502 when the user cancelled and
 * 0 when the backend could not be reached.
 */
public class LoginException extends ApiException {

    public LoginException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
