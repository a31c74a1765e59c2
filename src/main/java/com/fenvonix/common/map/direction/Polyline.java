package com.fenvonix.common.map.direction;

/**
 * An encoded polyline: {"points": "..."}.
 */
public class Polyline {
    private String points;

    public String getPoints() {
        return points;
    }
}
