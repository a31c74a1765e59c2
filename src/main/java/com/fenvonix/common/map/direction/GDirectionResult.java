package com.fenvonix.common.map.direction;

import java.util.List;

/**
 * Directions response. Field names match the response's JSON keys, since Gson maps by name.
 */
public class GDirectionResult {
    private String status;
    private List<Route> routes;

    public String getStatus() {
        return status;
    }

    public List<Route> getRoutes() {
        return routes;
    }
}
