package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.EmptyResponse;
import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.ResetPasswordRequest;
import co.fenvonix.consumer.models.SetPasswordRequest;
import co.fenvonix.consumer.models.ValidateUserResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface LoginApi {
    /**
     * Tells how the account of a phone (or e-mail) signs in; a null argument is left out.
     */
    @GET("users/validate")
    Call<FenvonixJson<ValidateUserResponse>> validateUser(@Query("mobile") String mobile, @Query("email") String email);

    /**
     * Sets a new password for the signed-in account without the old one (after a phone check).
     */
    @PUT("users/password/reset")
    Call<FenvonixJson<List<EmptyResponse>>> resetPassword(@Body ResetPasswordRequest request);

    @PUT("users/password")
    Call<FenvonixJson<List<EmptyResponse>>> updatePassword(@Body SetPasswordRequest request);
}
