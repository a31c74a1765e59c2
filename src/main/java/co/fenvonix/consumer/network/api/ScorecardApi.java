/*
 * Declares the scorecard reads and the favourite-question writes: the score with a fields query,
 * cashback, engagement question packs, and adding or removing favourite question ids.
 */
package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.CashBack;
import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.models.Score;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ScorecardApi {
    @GET("scorecard")
    Call<Score> getScoreCard(@Query("fields") String fields);

    @GET("scorecard/cashback")
    Call<FenvonixJson<CashBack>> getCashBack();

    /**
     * packages is sent as one "packages" parameter per entry.
     */
    @GET("questions/engagement")
    Call<List<QuestionPack>> getEngagementQuestions(@Query("packages") List<String> packages, @Query("offset") int offset);

    /**
     * Body: the question ids as a JSON array; answers the customer's favourite ids.
     */
    @POST("questions/favorites")
    Call<List<Long>> postFavorite(@Body ArrayList<Long> questionIds);

    /**
     * Retrofit's DELETE annotation rejects a body, so the generic HTTP annotation with hasBody set
     * is used to send the id list as JSON.
     */
    @HTTP(method = "DELETE", path = "questions/favorites", hasBody = true)
    Call<String> deleteFavorite(@Body ArrayList<Long> questionIds);
}
