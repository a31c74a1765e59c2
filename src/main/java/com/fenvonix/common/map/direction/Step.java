/*
 * Holds one step's data as private fields: distance, duration, start and end locations, polyline,
 * travel mode, maneuver and HTML instructions.
 */
package com.fenvonix.common.map.direction;

public class Step {
    private Distance distance;
    private Duration duration;
    private End_location end_location;
    private Polyline polyline;
    private Start_location start_location;
    private String travel_mode;
    private String maneuver;
    private String html_instructions;
}
