// Stand-in for Google Play services' LocationServices. The device position is a setting: system
// properties stub.location.lat / stub.location.lng (default: central Jakarta).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api<Void> API = new Api<>();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }

    /**
     * The set position as a fix of the "fused" provider.
     */
    public static Location currentLocation() {
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "-6.2088")));
        location.setLongitude(Double.parseDouble(System.getProperty("stub.location.lng", "106.8456")));
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
