package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.User;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * fields: the comma-separated profile fields wanted, e.g. "status,fullName".
     */
    @GET("users/profile")
    Call<FenvonixJson<User>> getProfile(@Query("fields") String fields);
}
