/*
 * Supplies place suggestions to a text field's dropdown. The Filter from getFilter runs a blocking
 * Places Geo Data autocomplete query in performFiltering, then publishResults swaps in the new
 * list. getCount, getItem and getView read only resultList, never ArrayAdapter's own storage. Each
 * prediction is frozen before the buffer is released, so the kept list outlives the buffer.
 * Picking a suggestion puts its primary text into the field.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Suggestions for an AutoCompleteTextView from the Places Geo Data API. Each row shows the primary
 * and secondary text of a prediction; null bounds and filter leave the query unrestricted.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
    private final GoogleApiClient googleApiClient;
    private final LatLngBounds bounds;
    private final AutocompleteFilter placeFilter;
    private List<AutocompletePrediction> resultList = new ArrayList<>();

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        // The built-in two-line layout supplies text1 and text2; super.getView inflates or reuses
        // it and getView fills both lines.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.googleApiClient = googleApiClient;
        this.bounds = bounds;
        this.placeFilter = filter;
    }

    @Override
    public int getCount() {
        // Count and items come from resultList, which only publishResults replaces; ArrayAdapter's
        // own list is never filled.
        return resultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getPrimaryText(null));
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getSecondaryText(null));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the filter's worker thread, so the blocking query does not stall the UI.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint sends no query and leaves the results empty, with count 0.
                if (constraint != null) {
                    List<AutocompletePrediction> predictions = getAutocomplete(constraint);
                    results.values = predictions;
                    results.count = predictions.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    // The list is replaced whole on the UI thread, where publishResults runs, so
                    // getView never sees a half-built list.
                    resultList = (List<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    // Keeps the previous suggestions when a query gives nothing.
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof AutocompletePrediction) {
                    // The text put into the field on selection is only the primary text, without
                    // the secondary line.
                    return ((AutocompletePrediction) resultValue).getPrimaryText(null);
                }
                return super.convertResultToString(resultValue);
            }
        };
    }

    /**
     * Queries the predictions for the text and copies them out of the buffer before releasing it.
     * A failed query gives an empty list.
     */
    private List<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        PendingResult<AutocompletePredictionBuffer> pendingResult = Places.GeoDataApi
                .getAutocompletePredictions(googleApiClient, constraint.toString(), bounds, placeFilter);
        // Blocks the filter's thread for up to 60 seconds while waiting for the query.
        AutocompletePredictionBuffer buffer = pendingResult.await(60, TimeUnit.SECONDS);
        // A failed status is only logged, and the empty list goes back to the filter.
        if (!buffer.getStatus().isSuccess()) {
            Timber.e("Place autocomplete failed: %s", buffer.getStatus());
        } else {
            for (AutocompletePrediction prediction : buffer) {
                // freeze copies each prediction so it stays valid after the buffer is released.
                predictions.add(prediction.freeze());
            }
        }
        // The buffer is released on both the success and the failure path.
        buffer.release();
        return predictions;
    }
}
