/*
 * Holds a single password string, reachable directly within the package and through its accessors.
 */
package co.fenvonix.consumer.models;

public class ResetPasswordRequest {

    String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
