/*
 * Holds the old and new password for a password change, filled through its two setters.
 */
package co.fenvonix.consumer.models;

public class SetPasswordRequest {

    String oldPassword;
    String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
