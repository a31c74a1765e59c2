package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.LoanResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The simulation reads the same loan summary as LoanApi.
 */
public interface PaymentSimulationApi {
    @GET("loans/summary")
    Call<LoanResponse> getLoanSummary();
}
