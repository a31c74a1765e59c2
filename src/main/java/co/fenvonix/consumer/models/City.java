/*
 * Holds one entry of the city list as Gson reads it. Each field stays null when its key is absent.
 */
package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the cities.json asset.
 */
public class City {

    @SerializedName("cityId")
    @Expose
    private String cityId;

    @SerializedName("cityNameFull")
    @Expose
    private String cityNameFull;

    public String getCityId() {
        return cityId;
    }

    public String getCityNameFull() {
        return cityNameFull;
    }
}
