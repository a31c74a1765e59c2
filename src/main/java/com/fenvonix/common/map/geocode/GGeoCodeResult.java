package com.fenvonix.common.map.geocode;

import java.util.List;

/**
 * Geocoding response. Field names match the response's JSON keys, since Gson maps by name.
 */
public class GGeoCodeResult {
    private String status;
    private List<GeocodeObject> results;

    public String getStatus() {
        return status;
    }

    public List<GeocodeObject> getResults() {
        return results;
    }
}
