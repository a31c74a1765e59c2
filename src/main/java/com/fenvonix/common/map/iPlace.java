/*
 * Map item contract: position for markers, id for moveTo matching.
 */
package com.fenvonix.common.map;

import com.google.android.gms.maps.model.LatLng;

public interface iPlace {
    LatLng getPosition();
    String getId();
}
