package com.fenvonix.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Map helpers shared by the map screens: the position they share, marker icons, polyline decoding
 * and the base URL of the place (geocoding/directions) API.
 */
public class MapUtils {

    /**
     * Base URL of the place API. The system property "fenvonix.maps.baseUrl" overrides the
     * default, so a run or a test can point it at a local server.
     */
    private static String placeApiBaseUrl = System.getProperty("fenvonix.maps.baseUrl", "https://maps.googleapis.com");

    private static MapUtils sInstance;

    private final Context context;
    private LatLng currentLocation;

    private MapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Must run before getInstance.
     */
    public static void init(Context context) {
        sInstance = new MapUtils(context);
    }

    public static MapUtils getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Uninitialized.");
        }

        return sInstance;
    }

    public static String getPlaceApiBaseUrl() {
        return placeApiBaseUrl;
    }

    public static void setPlaceApiBaseUrl(String baseUrl) {
        placeApiBaseUrl = baseUrl;
    }

    /**
     * Null until a position has been set.
     */
    public LatLng getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location location) {
        currentLocation = toLatLng(location);
    }

    public static LatLng toLatLng(Location location) {
        if (location == null) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Decodes an encoded polyline (the "points" of a directions response) into its positions.
     */
    public static ArrayList<LatLng> decodePolyPoints(String encoded) {
        ArrayList<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return points;
    }

    /**
     * Marker at the place's position with the drawable named iconName as its 80x80 icon.
     */
    public MarkerOptions createDefault(iPlace place, String iconName) {
        int iconId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        return new MarkerOptions()
                .position(place.getPosition())
                .icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons(iconId, 80, 80)));
    }

    /**
     * Draws the drawable into a bitmap of the given size in pixels.
     */
    public Bitmap resizeMapIcons(@DrawableRes int drawableId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public float convertDpToPixel(float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
