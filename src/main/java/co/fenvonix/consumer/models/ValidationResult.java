package co.fenvonix.consumer.models;

import android.support.annotation.StringRes;

import co.fenvonix.consumer.common.Utility;

/**
 * Outcome of validating input: status 1 passes, 0 fails with errorMessage for the user.
 */
public class ValidationResult {

    private final int status;
    private final String errorMessage;

    public ValidationResult(int status) {
        this(status, (String) null);
    }

    public ValidationResult(int status, String errorMessage) {
        this.status = status;
        this.errorMessage = errorMessage;
    }

    /**
     * The message is looked up in the current language when the result is made.
     */
    public ValidationResult(int status, @StringRes int errorMessage) {
        this(status, Utility.getInstance().getString(errorMessage));
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
