package co.fenvonix.consumer.models.datacollector;

import android.location.Location;

/**
 * A picked point. The text constructor parses both coordinates, so a non-numeric value throws
 * NumberFormatException.
 */
public class LocationData {

    private double mLatitude;
    private double mLongitude;

    public LocationData(String latitude, String longitude) {
        mLatitude = Double.parseDouble(latitude);
        mLongitude = Double.parseDouble(longitude);
    }

    public LocationData(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }
}
