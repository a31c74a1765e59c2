/*
 * Holds the signed-in user's profile as Gson reads it. status is the only field with a setter, and
 * all the others are read-only after parsing.
 */
package co.fenvonix.consumer.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile, with the fields the profile request asks for. It is cached as JSON
 * under "TEMP_USER_PROFILE". status "CREATED" means onboarding is not done yet.
 */
public class User {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("avatarUrl")
    @Expose
    private String avatarUrl;

    @SerializedName("customerId")
    @Expose
    private String customerId;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getStatus() {
        return status;
    }

    /**
     * Changes only this object; the setter itself writes nothing to the cached JSON copy.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Builds a fixed profile from inline JSON through Gson. Its status is "SUBMITTED", not
     * "CREATED", so it counts as past onboarding. avatarUrl is an explicit null, so the profile
     * has no picture.
     */
    public static User sampleUser() {
        String jsonStr = "{\"status\":\"SUBMITTED\",\"fullName\":\"Budi Santoso\","
                + "\"avatarUrl\":null,\"customerId\":\"MB_0000055306\","
                + "\"email\":\"budi.santoso@example.com\",\"mobile\":\"6281200000000\"}";
        return new Gson().fromJson(jsonStr, User.class);
    }
}
