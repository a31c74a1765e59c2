/*
 * Declares three lookup GETs, for companies, banks and bank regions, and the POST of the
 * disbursement form's TransferInfoBody. All four answer in the FenvonixJson envelope.
 */
package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.BankEntity;
import co.fenvonix.consumer.models.BankRegions;
import co.fenvonix.consumer.models.CompanyEntity;
import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.TransferInfoBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Disbursement by bank transfer and the lists its form picks from.
 */
public interface TransferFundApi {
    @GET("companies")
    Call<FenvonixJson<List<CompanyEntity>>> getCompanyList();

    @GET("banks")
    Call<FenvonixJson<List<BankEntity>>> getBankList();

    @GET("banks/regions")
    Call<FenvonixJson<List<BankRegions>>> getBankRegions();

    /**
     * This is the only write in the interface, and its body is serialized with Gson.
     */
    @POST("loans/disbursement")
    Call<FenvonixJson<String>> postDisbursement(@Body TransferInfoBody body);
}
