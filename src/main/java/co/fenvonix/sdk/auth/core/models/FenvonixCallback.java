package co.fenvonix.sdk.auth.core.models;

import retrofit2.Call;

/**
 * Result of an sdk request that is not a sign-in (an OTP request). The call given to onFail may be
 * null.
 */
public interface FenvonixCallback<T> {

    void onSuccess(int statusCode, T data);

    void onFail(Call<T> call, FenvonixException error);
}
