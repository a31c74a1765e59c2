package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.FenvonixJson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The start-up version check (SplashPresenter).
 */
public interface VersionApi {
    /**
     * Succeeds while the app's version code is still supported; otherwise fails with the message
     * asking for an update.
     */
    @GET("versions/check")
    Call<FenvonixJson<String>> checkVersion(@Query("versionCode") int versionCode);
}
