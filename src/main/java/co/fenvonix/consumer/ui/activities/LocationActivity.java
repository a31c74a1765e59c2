/*
 * Lets the user pick a point on a map or from place autocomplete, then returns it as a
 * "latitude,longitude" string plus the search box text. onCreateBase reads any incoming
 * EXTRA_LOCATION into selectedLocation, adds a PlaceMapFragment and connects the search field to
 * Places through googleApiClient. Map callbacks, autocomplete picks and onResume all replace the
 * shared selectedLocation, mostly through showAgentDetail, which also writes the looked-up address
 * into the search box. onLocationSelect reads both, so the last of these updates decides the
 * result. Once the map is ready, checkLocation asks for location permission, and a grant comes
 * back through onRequestPermissionsResult to onPermissionsGranted.
 */
package co.fenvonix.consumer.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.datacollector.LocationData;
import co.fenvonix.consumer.ui.adapters.PlaceAutocompleteAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.fenvonix.common.map.MapUtils;
import com.fenvonix.common.map.PlaceMapFragment;
import com.fenvonix.common.map.direction.GDirectionResult;
import com.fenvonix.common.map.iPlace;

import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LocationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{


    /**
     * Built once in onCreateBase and shared by the autocomplete adapter and the place-by-id
     * lookup; its connection follows this activity's lifecycle and is stopped in onDestroy.
     */
    protected GoogleApiClient googleApiClient;
    private PlaceAutocompleteAdapter autocompleteAdapter;

    private PlaceMapFragment mPlaceNearMeFragment;
    /**
     * The point that onLocationSelect returns; null means nothing is chosen, so selecting shows a
     * toast, and updateLocation then falls back to live device updates unless a location was
     * passed in.
     */
    private LocationData selectedLocation;

    /**
     * onPermissionsGranted reacts only to grants carrying this code.
     */
    private static final int ACTIVITY_REQUEST_CODE_LOCATION_PERMISSION = 9982;

    @BindView(R.id.txtSearch)
    AppCompatAutoCompleteTextView txtSearch;
    @BindView(R.id.btn_clear_search)
    View btnClearSearch;

    /**
     * Used in both directions: read in onCreateBase as a preset point and written by
     * onLocationSelect in the same comma-joined form.
     */
    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    public static final String EXTRA_LOCATION_NAME = "EXTRA_LOCATION_NAME";

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_location;
    }


    /**
     * Clearing the text also drops selectedLocation, so select is refused until a new point is
     * picked.
     */
    @OnClick(R.id.btn_clear_search)
    protected void onClearSearch()
    {
        if (txtSearch != null)
        {
            txtSearch.setText("");
            txtSearch.dismissDropDown();
            selectedLocation = null;
        }

        if (mPlaceNearMeFragment != null)
        {
            mPlaceNearMeFragment.clearMap();
        }
    }


    @OnClick(R.id.btn_select)
    protected void onLocationSelect()
    {
        if (selectedLocation != null)
        {
            Intent intent = new Intent();
            // Joins with a comma in the format onCreateBase parses; for example, 1.5 and 2.25 give
            // "1.5,2.25".
            intent.putExtra(EXTRA_LOCATION, selectedLocation.getmLatitude() + "," + selectedLocation.getmLongitude());
            // The name is whatever the search box holds: a looked-up address, an autocomplete
            // suggestion or text the user typed.
            intent.putExtra(EXTRA_LOCATION_NAME, txtSearch.getText().toString());

            setResult(RESULT_OK, intent);
            LocationActivity.this.finish();
        }
        else
        {
            Toast.makeText(this, R.string.question_location_pick_validate, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutResourceID)
    {
        if (getIntent() != null && getIntent().hasExtra(EXTRA_LOCATION))
        {
            String location = getIntent().getStringExtra(EXTRA_LOCATION);
            if (!TextUtils.isEmpty(location))
            {
                // For "1.5,2.25", latitude is "1.5" and longitude "2.25"; for "1.5" with no comma,
                // index 1 throws, the exception is ignored and longitude stays "0".
                String latitude = location.split(",")[0];
                String longitude = "0";
                try
                {
                    longitude = location.split(",")[1];
                }
                catch (ArrayIndexOutOfBoundsException ignored)
                {
                }

                selectedLocation = new LocationData(latitude, longitude);
            }

        }

        // Guards creation so the fragment, API client, adapter and listeners are set up only once
        // per activity instance.
        if (mPlaceNearMeFragment == null)
        {
            mPlaceNearMeFragment = new PlaceMapFragment();
            mPlaceNearMeFragment.setPlaceType(PlaceMapFragment.PLACE_CHOOSE_LOCATION);
            mPlaceNearMeFragment.setOnMapLoad(new PlaceMapFragment.OnMapLoad()
            {
                @Override
                public void onReady()
                {
                    // Permission is checked only after the map reports it is ready, so
                    // updateLocation always finds the fragment in place.
                    checkLocation();
                }

                @Override
                public void onChangeLocation(LatLng lng)
                {
                    if (lng != null)
                        showAgentDetail(String.valueOf(lng.latitude), String.valueOf(lng.longitude));
                }

                @Override
                public void onPlaceSelected(iPlace place)
                {
                    if (place != null && place.getPosition() != null)
                        showAgentDetail(String.valueOf(place.getPosition().latitude), String.valueOf(place.getPosition().longitude));
                }

                @Override
                public void onDirection(GDirectionResult directionResult)
                {

                }

                @Override
                public void onCurrentLocationDetected(Location location)
                {
                    // Follows the device position only when the caller passed no location, so a
                    // preset point is not replaced by the current one.
                    if (location != null && (getIntent() == null || !getIntent().hasExtra(EXTRA_LOCATION)))
                    {
                        if (mPlaceNearMeFragment != null)
                        {
                            // The chosen point is first stored in the MapUtils singleton and then
                            // an empty place list is passed; updateLocation and
                            // updatePlaceDetailsCallback repeat the same pair of steps.
                            MapUtils.getInstance().setCurrentLocation(location);
                            mPlaceNearMeFragment.updateMapContent(Collections.<iPlace>emptyList());
                            showAgentDetail(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                        }
                    }
                }
            });
            openFragment(mPlaceNearMeFragment, R.id.placeHolderChild);

            if (googleApiClient == null)
            {
                // enableAutoManage ties connect and disconnect to this activity; connection
                // failures reach onConnectionFailed, which does nothing.
                googleApiClient = new GoogleApiClient.Builder(this.getActivity())
                        .enableAutoManage(this, 174409, this)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .build();
            }

            autocompleteAdapter = new PlaceAutocompleteAdapter(this.getActivity(), googleApiClient, null,
                    null);


            txtSearch.setAdapter(autocompleteAdapter);
            txtSearch.setOnItemClickListener(autocompleteClickListener);
            // Re-checks the clear button on every text change, including text set by
            // showAgentDetail.
            txtSearch.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    updateClearButtonStatus();
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });
        }


    }

    /**
     * The clear button is shown only while the search box holds text.
     */
    private void updateClearButtonStatus()
    {
        if (!TextUtils.isEmpty(txtSearch.getText()))
        {
            btnClearSearch.setVisibility(View.VISIBLE);
        }
        else
        {
            btnClearSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {

    }

    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that
     * displays Place suggestions.
     * Gets the place id of the selected item and issues a request to the Places Geo Data API
     * to retrieve more details about the place.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener = (parent, view, position, id) -> {
        /*
          Retrieve the place ID of the selected item from the Adapter.
          The adapter stores each Place suggestion in a AutocompletePrediction from which we
          read the place ID and title.
         */
        final AutocompletePrediction item = autocompleteAdapter.getItem(position);
        final String placeId = item.getPlaceId();
        final CharSequence primaryText = item.getPrimaryText(null);


        // The lookup is asynchronous and its result goes to updatePlaceDetailsCallback; that field
        // is declared below, but the lambda reads it only at click time, after all fields are
        // initialized.
        Places.GeoDataApi.getPlaceById(googleApiClient, placeId).setResultCallback(this.updatePlaceDetailsCallback);

        hideSoftKeyboard();
    };

    /**
     * Callback for results from a Places Geo Data API query that shows the first place result
     * on the map.
     */
    private ResultCallback<PlaceBuffer> updatePlaceDetailsCallback = places -> {
        // The buffer is released on both the failure and success paths.
        if (!places.getStatus().isSuccess())
        {
            // Request did not complete successfully

            places.release();
            return;
        }
        // Get the Place object from the buffer.
        final Place place = places.get(0);

        // A Location built with an empty provider name only carries the coordinates to
        // LocationData and MapUtils.
        Location location = new Location("");
        location.setLatitude(place.getLatLng().latitude);
        location.setLongitude(place.getLatLng().longitude);

        // Unlike showAgentDetail, no address lookup follows, so the search box keeps the chosen
        // suggestion's text.
        selectedLocation = new LocationData(location);
        MapUtils.getInstance().setCurrentLocation(location);
        mPlaceNearMeFragment.setPlaceType(PlaceMapFragment.PLACE_CHOOSE_LOCATION);
        mPlaceNearMeFragment.updateMapContent(Collections.<iPlace>emptyList());


        places.release();
    };

    public LocationActivity()
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (googleApiClient != null)
        {
            googleApiClient.stopAutoManage(this);
            googleApiClient.disconnect();
        }
    }


    /**
     * selectedLocation is replaced at once, before the address arrives; the callback then
     * overwrites the search text, which becomes EXTRA_LOCATION_NAME, and closes the dropdown that
     * setting the text could open.
     */
    private void showAgentDetail(String latitude, String longitude)
    {
        selectedLocation = new LocationData(latitude, longitude);


        mPlaceNearMeFragment.getAddress(latitude, longitude, new PlaceMapFragment.AddressCallback()
        {
            @Override
            public void onAddress(String address)
            {
                txtSearch.setText(address);
                txtSearch.dismissDropDown();
                hideSoftKeyboard();
            }
        });


    }

    @Override
    protected void onResume()
    {
        super.onResume();

        setToolbarTitle(getString(R.string
                .question_location_pick_location));

        // Runs on every resume, so a chosen point is shown again and its address looked up again.
        updateLocation();
    }

    /**
     * Asks for coarse and fine location together; if both are already granted it goes straight to
     * updateLocation, otherwise the answer returns through onRequestPermissionsResult.
     */
    public void checkLocation()
    {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        boolean isLocationGranted = EasyPermissions.hasPermissions(this.getActivity(), perms);
        if (!isLocationGranted)
        {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_request), ACTIVITY_REQUEST_CODE_LOCATION_PERMISSION, perms);
        }
        else
        {
            updateLocation();
        }
    }

    private void updateLocation()
    {
        if (mPlaceNearMeFragment != null)
        {
            // Three cases: with no selection and no extra, the fragment requests live updates;
            // with a selection, that point is shown; with an empty EXTRA_LOCATION string,
            // selectedLocation stays null and neither branch runs.
            if (selectedLocation == null && (getIntent() == null || !getIntent().hasExtra(EXTRA_LOCATION)))
            {
                mPlaceNearMeFragment.requestLocationUpdates();
            }
            else if (selectedLocation != null)
            {
                Location location = new Location("");
                location.setLatitude(selectedLocation.getmLatitude());
                location.setLongitude(selectedLocation.getmLongitude());
                MapUtils.getInstance().setCurrentLocation(location);

                mPlaceNearMeFragment.updateMapContent(Collections.<iPlace>emptyList());
                showAgentDetail(String.valueOf(selectedLocation.getmLatitude()), String.valueOf(selectedLocation.getmLongitude()));
            }

        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list)
    {
        if (requestCode == ACTIVITY_REQUEST_CODE_LOCATION_PERMISSION)
        {
            // A grant starts the fragment's own location setup instead of updateLocation; the
            // detected position then arrives through onCurrentLocationDetected.
            mPlaceNearMeFragment.initMyLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list)
    {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
        // fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
