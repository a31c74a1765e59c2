package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.Banner;
import co.fenvonix.consumer.models.ContestDetail;
import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.HomeProduct;
import co.fenvonix.consumer.models.HomeSummary;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.models.TicketRequest;
import co.fenvonix.consumer.models.TicketSubmitResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Contests and their tickets, and the home screen's banners, summary and products.
 */
public interface ContestApi {
    @GET("contests/{contestId}")
    Call<ContestDetail> getContest(@Path("contestId") String contestId);

    @GET("contests/{contestId}/questions")
    Call<List<QuestionPack>> getQuestions(@Path("contestId") String contestId, @Query("wasAnswered") boolean wasAnswered);

    /**
     * The request's contestId names the contest; a LOAN conversion fills the path with the
     * ticket's id instead.
     */
    @POST("contests/{contestId}/tickets")
    Call<List<TicketSubmitResponse>> convertTicket(@Path("contestId") String contestId, @Body TicketRequest ticketRequest);

    @GET("banners")
    Call<FenvonixJson<List<Banner>>> getBanner();

    @GET("home/summary")
    Call<FenvonixJson<HomeSummary>> getSummary();

    @GET("home/products")
    Call<FenvonixJson<List<HomeProduct>>> getProducts();
}
