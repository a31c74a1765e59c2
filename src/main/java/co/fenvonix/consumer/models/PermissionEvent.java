package co.fenvonix.consumer.models;

/**
 * Posted when a permission request returns, with the request code it was made under.
 */
public class PermissionEvent {

    private final int requestCode;

    public PermissionEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
