package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Push registration body: the messaging token of this device and its type ("ADR" for Android).
 */
public class CustomerDevice {

    @SerializedName("deviceCode")
    @Expose
    private String deviceCode;

    @SerializedName("deviceType")
    @Expose
    private String deviceType;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
