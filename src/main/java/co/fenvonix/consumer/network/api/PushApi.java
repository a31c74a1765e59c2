package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.CustomerDevice;
import co.fenvonix.consumer.models.FenvonixJson;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;

/**
 * The devices that receive the customer's push messages.
 */
public interface PushApi {
    @POST("devices")
    Call<String> postRegisterCustomerDeviceCode(@Body CustomerDevice customerDevice);

    /**
     * Removes the device named by the request's device header.
     */
    @DELETE("devices")
    Call<FenvonixJson<String>> unregisterDevice();
}
