// Stand-in for Google Maps' GoogleMap: keeps its markers, polylines and camera (target and zoom) and
// turns a tap on the map view into a marker click (within 24 dp of a marker) or a map click at the
// tapped position (flat projection around the camera target, 256 dp world width at zoom 0).
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private View view;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap() {
    }

    @SuppressLint("ClickableViewAccessibility")
    void setView(View view) {
        this.view = view;
        // Every touch is consumed and only ACTION_UP acts, so there is no panning or zooming as in
        // Google Maps.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) tap(event.getX(), event.getY());
            return true;
        });
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(markers, options);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.bounds == null) {
            zoom = update.zoom;
        } else if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            double lngSpan = Math.max(update.bounds.northeast.longitude - update.bounds.southwest.longitude, 1e-6);
            double latSpan = Math.max(update.bounds.northeast.latitude - update.bounds.southwest.latitude, 1e-6);
            double fit = Math.min((view.getWidth() - 2 * update.padding) / lngSpan, (view.getHeight() - 2 * update.padding) / latSpan);
            zoom = (float) Math.max(2, Math.min(21, Math.log(fit / pixelsPerDegreeAtZoom0()) / Math.log(2)));
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    private double pixelsPerDegreeAtZoom0() {
        return 256 * view.getResources().getDisplayMetrics().density / 360.0;
    }

    private void tap(float x, float y) {
        double perDegree = pixelsPerDegreeAtZoom0() * Math.pow(2, zoom);
        double touchSlop = 24 * view.getResources().getDisplayMetrics().density;
        for (Marker marker : new ArrayList<>(markers)) {
            LatLng p = marker.getPosition();
            if (p == null) continue;
            double dx = view.getWidth() / 2.0 + (p.longitude - target.longitude) * perDegree - x;
            double dy = view.getHeight() / 2.0 - (p.latitude - target.latitude) * perDegree - y;
            if (dx * dx + dy * dy <= touchSlop * touchSlop) {
                // The returned boolean is ignored; Google Maps centres and opens the info window
                // when it is false.
                if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(new LatLng(target.latitude - (y - view.getHeight() / 2.0) / perDegree,
                    target.longitude + (x - view.getWidth() / 2.0) / perDegree));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
