/*
 * Declares the shop-question request. wasAnswered is sent as a query flag, and ShopPresenter
 * passes false to get the questions not yet answered.
 */
package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.Question;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The business-data questions (ShopPresenter).
 */
public interface ShopApi {
    @GET("questions/shop")
    Call<FenvonixJson<List<Question>>> getShopQuestions(@Query("wasAnswered") boolean wasAnswered);
}
