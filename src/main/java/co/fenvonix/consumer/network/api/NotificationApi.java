/*
 * Declares the paged notification request. offset and limit go out as query parameters, and the
 * list comes back inside the FenvonixJson envelope.
 */
package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationApi {
    @GET("notifications")
    Call<FenvonixJson<List<Notification>>> getNotifications(@Query("offset") int offset, @Query("limit") int limit);
}
