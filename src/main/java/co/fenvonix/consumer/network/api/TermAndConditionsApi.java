/*
 * Declares a single POST that sends the SubmitLoanBody as JSON and gets back a string inside the
 * FenvonixJson envelope.
 */
package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.SubmitLoanBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TermAndConditionsApi {
    /**
     * Submits the loan once its terms are accepted.
     */
    @POST("loans/terms-and-conditions")
    Call<FenvonixJson<String>> postSubmitLoan(@Body SubmitLoanBody submitLoanBody);
}
