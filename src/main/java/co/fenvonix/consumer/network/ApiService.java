package co.fenvonix.consumer.network;

import co.fenvonix.consumer.models.FenvonixJson;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;

/**
 * Sends question answers as multipart parts, built by Utility.convertAnswer.
 */
public interface ApiService {
    @Multipart
    @POST("answers")
    Call<FenvonixJson<String>> postSubmitAnswers(@PartMap Map<String, RequestBody> answers);

    /**
     * Same parts as postSubmitAnswers, for answers given before (e.g. a re-verified phone).
     */
    @Multipart
    @PUT("answers")
    Call<FenvonixJson<String>> postUpdateAnswers(@PartMap Map<String, RequestBody> answers);
}
