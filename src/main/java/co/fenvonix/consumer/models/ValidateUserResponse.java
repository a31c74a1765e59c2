package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How a phone number signs in: authType is "OTP_SMS", "OTP_EMAIL" or "PASSWORD", and isNew tells
 * whether the number has no account yet.
 */
public class ValidateUserResponse {

    @SerializedName("authType")
    @Expose
    private String authType;

    @SerializedName("isNew")
    @Expose
    private boolean isNew;

    public String getAuthType() {
        return authType;
    }

    public boolean isNew() {
        return isNew;
    }
}
