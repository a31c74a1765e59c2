/*
 * Declares the request for the upload-document questions, filtered by the wasAnswered query flag
 * and returned inside the envelope.
 */
package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.Question;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UploadDocumentApi {
    @GET("questions/upload-document")
    Call<FenvonixJson<List<Question>>> getUploadDocumentQuestions(@Query("wasAnswered") boolean wasAnswered);
}
