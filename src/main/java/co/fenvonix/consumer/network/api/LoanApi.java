/*
 * Declares the single GET of the customer's loan summary, read into a LoanResponse.
 */
package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.LoanResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LoanApi {
    @GET("loans/summary")
    Call<LoanResponse> getLoanSummary();
}
