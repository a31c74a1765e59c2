/*
 * Declares the request for one page of the customer's favourite questions, paged by the offset and
 * limit query parameters.
 */
package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.Question;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FavoriteApi {
    @GET("questions/favorites")
    Call<List<Question>> getFavoriteQuestions(@Query("offset") int offset, @Query("limit") int limit);
}
