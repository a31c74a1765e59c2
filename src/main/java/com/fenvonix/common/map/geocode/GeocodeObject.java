/*
 * Carries a single formatted address string, which is package-visible and also read and replaced
 * through a plain getter and setter.
 */
package com.fenvonix.common.map.geocode;

public class GeocodeObject {
    String formatted_address;

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }
}
