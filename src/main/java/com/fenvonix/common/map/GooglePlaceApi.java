/*
 * Retrofit declarations for two GET endpoints; each method returns an unexecuted Call whose JSON
 * body is mapped to GDirectionResult or GGeoCodeResult, and every query includes the API key.
 */
package com.fenvonix.common.map;

import com.fenvonix.common.map.direction.GDirectionResult;
import com.fenvonix.common.map.geocode.GGeoCodeResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Directions and reverse geocoding, served under MapUtils.getPlaceApiBaseUrl(). Positions are
 * "lat,lng" strings.
 */
public interface GooglePlaceApi {

    @GET("maps/api/directions/json")
    Call<GDirectionResult> getDirection(@Query("origin") String origin,
                                        @Query("destination") String destination,
                                        @Query("key") String key);

    /**
     * sensor is sent as the text true or false.
     */
    @GET("maps/api/geocode/json")
    Call<GGeoCodeResult> getAddress(@Query("latlng") String latLng,
                                    @Query("sensor") boolean sensor,
                                    @Query("key") String key);
}
