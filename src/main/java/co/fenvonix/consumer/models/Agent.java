package co.fenvonix.consumer.models;

import com.fenvonix.common.map.iPlace;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Agent near a location, as the agent list returns it. It is a map place: its marker sits at
 * latitude/longitude, and markers are matched by id.
 */
public class Agent implements iPlace {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    @SerializedName("latitude")
    @Expose
    private double latitude;

    @SerializedName("longitude")
    @Expose
    private double longitude;

    /**
     * Distance from the searched location, in kilometres.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public Double getDistance() {
        return distance;
    }

    /**
     * The distance with one decimal and its unit, for example "1.3 km". Empty when unknown.
     */
    public String getDisplayDistance() {
        return distance == null ? "" : String.format(Locale.US, "%.1f km", distance);
    }
}
