/*
 * Declares the Retrofit HTTP calls for loan programs: searching question groups, listing, creating
 * and reading programs, submitting a loan, registering, confirming and submitting a top-up, and
 * fetching suggested questions page by page. Each method returns an unexecuted Call, so the caller
 * chooses synchronous or asynchronous execution. The parsed body is the payload wrapped in
 * FenvonixJson, which the caller must unwrap. Several methods share one URL and differ only in the
 * query parameters they send.
 */
package co.fenvonix.consumer.programs.common;

import co.fenvonix.consumer.models.ConfirmLoanTopUp;
import co.fenvonix.consumer.models.EmptyResponse;
import co.fenvonix.consumer.models.LoanProgramBody;
import co.fenvonix.consumer.models.LoanSummaryResponse;
import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.RegisterLoanTopUp;
import co.fenvonix.consumer.models.SubmitLoanBody;
import co.fenvonix.consumer.models.SubmitLoanTopUp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for loan programs, top-ups and their questions; every response body is
 * wrapped in FenvonixJson.
 */
public interface ProgramApi {
    @GET("questions/group-question/search")
    Call<FenvonixJson<List<Question>>> getPreTopupQuestions(@Query("groupSubTypes") String groupSubTypes,
                                                          @Query("groupTypeIds") long groupTypeIds,
                                                          @Query("groupTypes") String groupTypes,
                                                          @Query("wasAnswer") boolean wasAnswer);

    @GET("questions/group-question/search")
    Call<FenvonixJson<List<Question>>> getFenvonixKTAQuestions(@Query("groupSubTypes") String groupSubTypes,
                                                           @Query("groupTypeIds") long groupTypeIds,
                                                           @Query("groupTypes") String groupTypes,
                                                           @Query("wasAnswered") boolean wasAnswer);

    /**
     * Adds an answer-status filter, a flag for including suggestion questions and the program id
     * to the search. Primitive parameters are always sent, while Retrofit leaves out a query whose
     * String value is null.
     */
    @GET("questions/group-question/search")
    Call<FenvonixJson<List<Question>>> getFenvonixKTARejectedQuestions(@Query("groupSubTypes") String groupSubTypes,
                                                                   @Query("groupTypeIds") long groupTypeIds,
                                                                   @Query("groupTypes") String groupTypes,
                                                                   @Query("wasAnswered") boolean wasAnswer,
                                                                   @Query("customerAnswerStatuses") String customerAnswerStatuses,
                                                                   @Query("includeSuggestionQuestion") boolean includeSuggestionQuestion,
                                                                   @Query("loanApplicationProgramId") long loanApplicationProgramId);

    /**
     * Here the boolean is sent as toAnswer.
     */
    @GET("questions/group-question/search")
    Call<FenvonixJson<List<Question>>> getTopupQuestions(@Query("groupSubTypes") String groupSubTypes,
                                                       @Query("groupTypeIds") long groupTypeIds,
                                                       @Query("groupTypes") String groupTypes,
                                                       @Query("toAnswer") boolean wasAnswer);

    @GET("loans/programs")
    Call<FenvonixJson<List<ActiveProgramResponse>>> getActivePrograms(@Query("productIds") long productIds,
                                                                    @Query("statuses") String statuses);

    /**
     * The created program comes back as a String in the wrapper's payload.
     */
    @POST("loans/programs")
    Call<FenvonixJson<String>> postLoanProgram(@Body LoanProgramBody loanProgramBody);

    /**
     * The long fills the {loanProgramId} path segment, so 42 requests loans/programs/42.
     */
    @GET("loans/programs/{loanProgramId}")
    Call<FenvonixJson<LoanSummaryResponse>> getLoanProgram(@Path("loanProgramId") long loanApplicationProgramId);

    @POST("loans")
    Call<FenvonixJson<EmptyResponse>> postSubmitLoan(@Body SubmitLoanBody submitLoan);

    /**
     * Although the name starts with get, this is a POST with a body. It and submitTopUp both
     * return a TopUpResponse, while confirmLoanTopUp returns a String.
     */
    @POST("loans/programs/application/top-up/register")
    Call<FenvonixJson<TopUpResponse>> getRegisterLoanTopUp(@Body RegisterLoanTopUp registerLoanTopUp);

    @PUT("loans/programs/application/top-up/confirm")
    Call<FenvonixJson<String>> confirmLoanTopUp(@Body ConfirmLoanTopUp confirmLoanTopUp);

    @PUT("loans/programs/application/top-up/submit")
    Call<FenvonixJson<TopUpResponse>> submitTopUp(@Body SubmitLoanTopUp confirmLoanTopUp);

    /**
     * Paging is driven by offset and limit, which are passed through unchanged as query values.
     */
    @GET("questions/suggested")
    Call<FenvonixJson<List<Question>>> getSuggestedQuestions(@Query("offset") int offset, @Query("limit") int limit,
                                                           @Query("wasAnswered") boolean wasAnswer,
                                                           @Query("loanApplicationProgramId") long loanApplicationProgramId);

    /**
     * Calls the same endpoint as above and adds a customerAnswerStatuses filter string.
     */
    @GET("questions/suggested")
    Call<FenvonixJson<List<Question>>> getSuggestRejectedQuestions(@Query("offset") int offset, @Query("limit") int limit,
                                                                 @Query("wasAnswered") boolean wasAnswer,
                                                                 @Query("loanApplicationProgramId") long loanApplicationProgramId,
                                                                 @Query("customerAnswerStatuses") String customerAnswerStatuses);
}
