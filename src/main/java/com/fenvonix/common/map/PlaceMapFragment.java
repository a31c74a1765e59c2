/*
 * Shows a Google map with place markers, a marker for the user's own position and, in direction
 * mode, a driving route. onCreate starts a one-shot location lookup and asks for the map; the
 * first fix is reported through OnMapLoad and may arrive before or after onMapReady. onMapReady
 * picks its behaviour from placeType, and then reLoadData installs marker selection. mMarker and
 * mListPlaces are parallel lists: the marker at index i belongs to place i, and selection,
 * highlighting and moveTo all rely on that. Call setPlaceType and setOnMapLoad before the map
 * becomes ready, because onMapReady reads both.
 */
package com.fenvonix.common.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import co.fenvonix.common.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fenvonix.common.map.direction.GDirectionResult;
import com.fenvonix.common.map.direction.Route;
import com.fenvonix.common.map.geocode.GGeoCodeResult;
import com.fenvonix.common.network.ServiceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PlaceMapFragment extends SupportMapFragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Modes held in placeType. NEAR_ME adds no map-ready setup, DIRECTION shows one destination
     * with an optional route, and CHOOSE_LOCATION lets a tap move the user's marker.
     */
    public static int PLACE_NEAR_ME = 0;
    public static int PLACE_DIRECTION = 1;
    public static int PLACE_CHOOSE_LOCATION = 2;

    private static final float DEFAULT_ZOOM = 15f;
    /**
     * Built lazily by buildGoogleApiClient. Its connection triggers the location request, and the
     * location callback disconnects it after the first fix.
     */
    private GoogleApiClient mGoogleApiClient;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Holds the first fix delivered by mLocationCallback and stays null until one arrives.
     */
    private Location currentLocation;

    /**
     * Marker drawn red by updateMarkerStatus. It is replaced by a new Marker object each time it
     * is redrawn.
     */
    private Marker selectedItem;

    /**
     * Parallel to mListPlaces by index. clearMap resets both lists to empty, non-null lists.
     */
    List<Marker> mMarker;
    List<iPlace> mListPlaces;
    /**
     * Marker for the user's or the tapped position. clearMap sets it to null so that the next
     * updateMyPlace call creates a new one.
     */
    private Marker myPlace;

    private GoogleMap mMap;

    private OnMapLoad onMapLoad;

    /**
     * Set only in onMapReady. It lets reLoadData rely on mMap being non-null.
     */
    private boolean isMapReady = false;

    /**
     * Decoded route points. updateMapZoom includes them in the camera bounds, and clearMap drops
     * them.
     */
    ArrayList<LatLng> points = null;
    private int placeType = PLACE_CHOOSE_LOCATION;

    /**
     * Starts from the position stored in MapUtils and is replaced by each tap in choose-location
     * mode.
     */
    LatLng holdPosition;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holdPosition = MapUtils.getInstance().getCurrentLocation();

        // The location lookup is started before the map is requested. If the fix comes before the
        // map is ready, onMapReady draws it. Otherwise only onCurrentLocationDetected reports it.
        initMyLocation();
        getMapAsync(this);
    }

    public void initMyLocation() {
        // Without fine-location permission nothing is requested and currentLocation stays null. On
        // the first call no client exists yet, so a client is built and the request waits for
        // onConnected.
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
            if (mGoogleApiClient != null && mFusedLocationClient != null) {
                requestLocationUpdates();
            } else {
                buildGoogleApiClient();
            }
        }

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
            if (mGoogleApiClient != null && mFusedLocationClient != null) {
                requestLocationUpdates();
            } else {
                buildGoogleApiClient();
            }

        }
    }

    /**
     * Connects asynchronously, and onConnected then requests updates. onConnectionFailed and
     * onConnectionSuspended do nothing, so in those cases no location request is made.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        requestLocationUpdates();
    }

    /**
     * Permission is checked again here because this also runs from onConnected. Results are
     * delivered on the calling thread's Looper, and the task listeners attached below are empty.
     */
    public void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(createLocationRequest(), mLocationCallback, Looper.myLooper())
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });

        }
    }

    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // The callback unregisters itself on its first result, so only a single batch is ever
            // used.
            if (mFusedLocationClient != null && mLocationCallback != null)
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            if (locationResult != null && !locationResult.getLocations().isEmpty()) {
                // Takes only element 0 of the batch and then stops.
                for (Location location : locationResult.getLocations()) {
                    currentLocation = locationResult.getLocations().get(0);
                    break;
                }
            }
            if (mGoogleApiClient!=null && mGoogleApiClient.isConnected()){
                mGoogleApiClient.disconnect();
            }
            // The listener is told even when the batch was empty, so currentLocation may still be
            // null.
            if (onMapLoad !=null){
                onMapLoad.onCurrentLocationDetected(currentLocation);
            }

        }
    };

    private LocationRequest createLocationRequest() {
        // Intervals are in milliseconds: 35 s normal and 30 s fastest, at high accuracy.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(35000);
        mLocationRequest.setFastestInterval(30000);
        return mLocationRequest;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        isMapReady = true;
        mMap = googleMap;
        // Handles a fix that arrived before the map. mMarker is normally still null here, so
        // updateMapZoom centres on myPlace at DEFAULT_ZOOM.
        if (currentLocation !=null && myPlace == null){
            LatLng latLng = MapUtils.toLatLng(currentLocation);
            updateMyPlace(latLng);
            updateMapZoom(mMarker);
        }
        // Any mode other than NEAR_ME and CHOOSE_LOCATION calls updateMapContent with a null
        // place. That clears the map and shows only the stored user position.
        if (placeType == PLACE_NEAR_ME){

        }else if(placeType == PLACE_CHOOSE_LOCATION){
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // holdPosition is updated on every tap. The map is redrawn and the listener
                    // told only when an OnMapLoad is set.
                    holdPosition = latLng;
                    if (onMapLoad!=null){
                        clearMap();
                        updateMyPlace(latLng);
                        onMapLoad.onChangeLocation(latLng);
                    }
                }
            });
        } else {
            updateMapContent(null,false);
        }
        // Runs last, after isMapReady is true, so reLoadData does not return early.
        reLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops updates and disconnects in case the fragment dies before the one-shot callback has
        // fired.
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Receives the first formatted geocoding result, or an empty string when the results list is
     * empty.
     */
    public interface AddressCallback {
        void onAddress(String address);
    }

    /**
     * Formats a position as "lat,lng", for example LatLng(10.5, 106.7) becomes "10.5,106.7". A
     * null position gives an empty string.
     */
    public static String toString(LatLng latLng){
        if (latLng!=null){
            return "" + latLng.latitude+"," + latLng.longitude;
        }
        return "";
    }

    /**
     * A non-null place switches to DIRECTION mode, so its pin becomes "pin_home". The route
     * request's origin is the position stored in MapUtils and its destination is that place. Both
     * are evaluated before the markers are redrawn on the last line, and the route is drawn later
     * on top of them. A null place clears the map down to the user marker.
     */
    public void updateMapContent(iPlace place, boolean actionGoHere){
        List<iPlace> list = new ArrayList<>();
        if (place!=null){
            placeType = PLACE_DIRECTION;
            list.add(place);
            mListPlaces = new ArrayList<>(list);


            if (actionGoHere) {
                GooglePlaceApi retrofit = ServiceHelper.createService(
                        MapUtils.getPlaceApiBaseUrl(),
                        GooglePlaceApi.class);
                retrofit.getDirection(
                        PlaceMapFragment.toString(MapUtils.getInstance().getCurrentLocation()),
                        PlaceMapFragment.toString(mListPlaces.get(0).getPosition()),
                        "YOUR_DIRECTIONS_API_KEY")
                        .enqueue(new Callback<GDirectionResult>() {
                            @Override
                            public void onResponse(Call<GDirectionResult> call, Response<GDirectionResult> response) {
                                // A null body, for example on an HTTP error, draws nothing and
                                // skips onDirection. A non-null body always reaches onDirection,
                                // even with ZERO_RESULTS.
                                if (response.body() == null) return;
                                if (!"ZERO_RESULTS".equals(response.body().getStatus())
                                        && response.body().getRoutes() != null
                                        && !response.body().getRoutes().isEmpty()) {
                                    Route route = response.body().getRoutes().get(0);
                                    String encodedString = route.getOverview_polyline().getPoints();
                                    // Only the first route's overview polyline is used. It is
                                    // stored in points so that the camera fit below includes the
                                    // whole route.
                                    points = MapUtils.decodePolyPoints(encodedString);
                                    PolylineOptions polylineOptions = new PolylineOptions();
                                    polylineOptions.addAll(points);
                                    polylineOptions.width(10);
                                    polylineOptions.color(Color.BLUE);

                                    if (mMap != null) {
                                        mMap.addPolyline(polylineOptions);
                                        updateMapZoom(mMarker);
                                    }
                                }
                                if (onMapLoad != null) {
                                    onMapLoad.onDirection(response.body());
                                }
                            }

                            @Override
                            public void onFailure(Call<GDirectionResult> call, Throwable t) {

                            }
                        });
            }
        }
        updateMapContent(list);
    }

    /**
     * Reverse geocodes "lat,lon". A null body, a ZERO_RESULTS status or a network failure never
     * calls the callback.
     */
    public void getAddress(String lat, String lon, AddressCallback callback){
        GooglePlaceApi retrofit = ServiceHelper.createService(
                MapUtils.getPlaceApiBaseUrl(),
                GooglePlaceApi.class);
        retrofit.getAddress(
                lat +"," + lon,
                true,
                "YOUR_GEOCODING_API_KEY")
                .enqueue(new Callback<GGeoCodeResult>() {
                    @Override
                    public void onResponse(Call<GGeoCodeResult> call, Response<GGeoCodeResult> response) {
                        if (response.body() != null && !"ZERO_RESULTS".equals(response.body().getStatus())){
                            if (callback!=null){
                                if (response.body().getResults().size() > 0){
                                    callback.onAddress(response.body().getResults().get(0).getFormatted_address());
                                }else{
                                    callback.onAddress("");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GGeoCodeResult> call, Throwable t) {

                    }
                });
    }

    /**
     * Does nothing before the map is ready, so the lists and myPlace keep their old values in that
     * case.
     */
    public void clearMap(){
        if (mMap ==null)return;
        mMap.clear();
        if (mMarker!=null){
            for (Marker m : mMarker){
                m.remove();
            }
        }
        mMarker = new ArrayList<>();
        mListPlaces = new ArrayList<>();
        myPlace = null;
        points = null;
    }

    /**
     * Does nothing before the map is ready. Otherwise it redraws one marker per place, then the
     * user marker at the MapUtils position (not currentLocation), then fits the camera.
     */
    public void updateMapContent(List<? extends iPlace> theList){
        if (mMap ==null)return;
        clearMap();
        mListPlaces.addAll(theList);
        if (mListPlaces!=null && mListPlaces.size() > 0) {
            for (iPlace place : mListPlaces) {
                Marker m = mMap.addMarker(
                        MapUtils.getInstance().createDefault(place, getPinIcon()));
                if (m != null)
                    mMarker.add(m);
            }
        }
        LatLng latLng = MapUtils.getInstance().getCurrentLocation();
        updateMyPlace(latLng);
        updateMapZoom(mMarker);
    }

    /**
     * A null position is ignored. The marker is created once and moved afterwards. Its icon is
     * 105x123 in choose-location mode and 80x80 otherwise, and that size is fixed when the marker
     * is created. mMap must be non-null.
     */
    private void updateMyPlace(LatLng latLng){
        if (latLng !=null){
            if (myPlace == null){
                myPlace = mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(
                                MapUtils.getInstance().resizeMapIcons(R.drawable.pin_my_location, placeType == PLACE_CHOOSE_LOCATION ? 105 : 80, placeType == PLACE_CHOOSE_LOCATION ? 123 : 80))
                        ).zIndex(9999)
                );
            }else{
                myPlace.setPosition(latLng);
            }
        }
    }

    /**
     * A non-empty list fits the camera to those markers plus myPlace and the route points, with 50
     * dp of padding. A null or empty list centres on myPlace at zoom 15, or does nothing when
     * myPlace is null.
     */
    private void updateMapZoom(List<Marker> listMark){
        if (listMark!=null && listMark.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<Marker> theList = new ArrayList<>();
            theList.addAll(listMark);
            theList.add(myPlace);
            for (Marker m : theList) {
                if (m!=null && m.getPosition()!= null){
                    builder.include(m.getPosition());
                }
            }
            /*
            Include the route polyline points
             */
            if (points!=null && points.size() > 0)
            for (LatLng p: points){
                builder.include(p);
            }
            LatLngBounds bounds = builder.build();
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, (int) MapUtils.getInstance().convertDpToPixel(50));
            // newLatLngBounds throws if the map view has no size yet. That exception is caught
            // here, so the camera simply stays where it is.
            try {
                mMap.moveCamera(cu);
            }catch (Exception xx){
                xx.printStackTrace();
            }
        } else {
            if (myPlace!=null)
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPlace.getPosition(), DEFAULT_ZOOM));
        }
    }


    /**
     * Does nothing until onMapReady has run. It makes sure mListPlaces is non-null and then fires
     * onReady.
     */
    public void reLoadData(){
        if (!isMapReady)return;

        if (mListPlaces==null){
            mListPlaces = new ArrayList<>();
        }

        if (onMapLoad!=null){
            onMapLoad.onReady();
        }
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                if (mMarker!=null){
                    for (Marker m  : mMarker){
                        if (m.equals(marker)){
                            // Maps the clicked marker to its place through the shared index.
                            // Clicking myPlace matches nothing but still recolours the markers.
                            iPlace p = mListPlaces.get(mMarker.indexOf(m));
                            selectedItem = m;
                            if (onMapLoad!=null){
                                onMapLoad.onPlaceSelected(p);
                            }
                            break;
                        }
                    }
                    updateMarkerStatus();
                }
                // Returning false keeps the map's default click behaviour, such as the info window
                // and centring.
                return false;
            }
        });
    }

    /**
     * The selected marker is removed and re-added red at the same list index, which keeps place
     * alignment. Every other marker is set to green.
     */
    private void updateMarkerStatus() {
        if (mMarker!=null){
            for (Marker marker : mMarker){
                if (marker.equals(selectedItem)){
                    selectedItem.remove();
                    int index = mMarker.indexOf(selectedItem);
                    iPlace p = mListPlaces.get(index);
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(p.getPosition())
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

                    selectedItem = mMap.addMarker(markerOptions);
                    mMarker.set(index, selectedItem);
                }else {
                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                }
            }
        }
    }

    /**
     * Finds the marker through the matched place's index. Any exception from the lookup, such as a
     * null mMarker, is swallowed, and the selection then does nothing.
     */
    public void setSelectedItem(iPlace p){
        if (p!=null){
            for (iPlace cc : mListPlaces){
                if (cc.equals(p)){
                    try{
                        selectedItem = mMarker.get(mListPlaces.indexOf(cc));
                        updateMarkerStatus();
                    }catch (Exception xx){

                    }

                }
            }
        }
    }


    /**
     * Icon name passed to MapUtils.createDefault for place markers.
     */
    String getPinIcon() {
        if (placeType == PLACE_DIRECTION){
            return "pin_home";
        }
        return "pin";
    }


    /**
     * Read by onMapReady, by getPinIcon and by updateMyPlace when it sizes a new icon.
     * updateMapContent with a place overrides it to DIRECTION.
     */
    public void setPlaceType(int ii){
        placeType = ii;
    }

    public void setOnMapLoad(OnMapLoad onMapLoad) {
        this.onMapLoad = onMapLoad;
    }

    /**
     * Matches places by getId rather than equals. It then fits the camera to that marker plus
     * myPlace and any route.
     */
    public void moveTo(iPlace place){
        if (place!=null) {
            Marker mm = null;
            for (iPlace p : mListPlaces){
                if(p.getId().equals(place.getId())){
                    try{
                       mm = mMarker.get(mListPlaces.indexOf(p));
                    }catch (Exception xx){
                        Timber.e(xx);
                    }
                }
            }

            if ( mm!=null){
                updateMapZoom(Collections.singletonList(mm));
            }

        }
    }


    /**
     * Notified from onMapReady (onReady), from a marker click, from the route response, from a tap
     * in choose-location mode and from the first location fix.
     */
    public interface OnMapLoad {
        void onReady();
        void onPlaceSelected(iPlace t);
        void onDirection(GDirectionResult directionResult);
        void onChangeLocation(LatLng latLng);
        void onCurrentLocationDetected(Location location);
    }

}
