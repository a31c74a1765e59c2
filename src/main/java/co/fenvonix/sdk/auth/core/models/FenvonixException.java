/*
 * Carries an error code and message to FenvonixCallback.onFail, adding nothing to ApiException.
 */
package co.fenvonix.sdk.auth.core.models;

import com.fenvonix.common.network.ApiException;

public class FenvonixException extends ApiException {

    public FenvonixException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
