package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.QuestionPack;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The credit screen's question lists (RecommendPresenter) and the onboarding questionnaire
 * (RegistrationPresenter).
 */
public interface AnswerApi {
    /**
     * Questions the customer has answered whose answers have one of the statuses, comma separated
     * (e.g. "NOT_VERIFIED,UNABLE_TO_VERIFY").
     */
    @GET("answers/questions")
    Call<FenvonixJson<List<Question>>> getAnsweredQuestions(@Query("customerAnswerStatuses") String customerAnswerStatuses);

    /**
     * Questions not answered yet that would raise the score.
     */
    @GET("answers/recommendations")
    Call<FenvonixJson<List<Question>>> getRecommendedQuestions();

    /**
     * The onboarding questionnaire, one pack per page, in page order.
     */
    @GET("questions/registration")
    Call<FenvonixJson<List<QuestionPack>>> getRegistrationQuestions();
}
