// Stand-in for Google Play services' GeoDataApi. There is no place catalogue offline: a search offers
// the typed text as one place, and every place lies at the set device position
// (LocationServices.currentLocation).
package com.google.android.gms.location.places;

import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class GeoDataApi {
    GeoDataApi() {
    }

    /**
     * The client, bounds and filter are ignored, where the real API narrows predictions by bounds
     * and filter.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                               LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (!TextUtils.isEmpty(query)) {
            predictions.add(new AutocompletePrediction(query, query));
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        Location location = LocationServices.currentLocation();
        List<Place> places = new ArrayList<>();
        for (String ignored : placeIds) {
            places.add(new Place(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        return new PendingResult<>(new PlaceBuffer(Status.RESULT_SUCCESS, places));
    }
}
