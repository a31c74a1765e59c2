package com.fenvonix.common.map.direction;

/**
 * Field names match the response's JSON keys, since Gson maps by name.
 */
public class Route {
    private Polyline overview_polyline;

    public Polyline getOverview_polyline() {
        return overview_polyline;
    }
}
