package co.fenvonix.consumer.network;

/**
 * A failed backend call: the HTTP status code (0 when no response came) and the first message of
 * the backend's error body, or the HTTP status text when the body has none.
 */
public class FenvonixException extends Exception {

    private int errorCode;
    private String errorMessage;

    public FenvonixException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
