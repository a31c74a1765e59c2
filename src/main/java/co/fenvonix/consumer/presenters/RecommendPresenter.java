/*
 * Fills the scorecard screen from AnswerApi. loadQuestionUnVerifyAndUnable runs three requests one
 * after another, never in parallel: each starts only from the success callback of the one before.
 * Questions are wrapped in UnableQuestion, ErrorQuestion or RecommendationQuestion according to
 * the request that returned them. They are collected in one list that is shown once the last
 * request succeeds. A failure at any step hides progress, offers a retry with the server's message
 * and ends the chain.
 */
package co.fenvonix.consumer.presenters;

import android.content.Context;

import co.fenvonix.consumer.models.ErrorQuestion;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.RecommendationQuestion;
import co.fenvonix.consumer.models.Score;
import co.fenvonix.consumer.models.UnableQuestion;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.AnswerApi;
import co.fenvonix.consumer.ui.base.BaseActivityView;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Builds the scorecard list in the adapter's section order: answers unable to be verified, answers
 * that failed verification, then recommended questions.
 */
public class RecommendPresenter implements BasePresenter {
    /**
     * The reference is weak so that pending requests do not hold the screen. Each callback reads
     * it again before touching the view.
     */
    protected WeakReference<ScoreCardView> mView;
    private final AnswerApi provider;

    public RecommendPresenter(Context context, ScoreCardView view, AnswerApi provider) {
        this.mView = new WeakReference<>(view);
        this.provider = provider;
    }

    /**
     * Loads the unable answers, then the unverified ones, then the recommendations, and shows them
     * as one list.
     */
    public void loadQuestionUnVerifyAndUnable() {
        final ScoreCardView view = mView.get();
        if (view == null) return;

        view.show(true);
        provider.getAnsweredQuestions("UNABLE_TO_VERIFY").enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
            @Override
            public void onSuccess(List<Question> unable) {
                // This request is sent only after the unable list has arrived, with two statuses
                // in one comma-separated parameter. Progress stays on between the calls.
                provider.getAnsweredQuestions("NOT_VERIFIED,ERROR_IN_VERIFICATION").enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
                    @Override
                    public void onSuccess(List<Question> unverified) {
                        // The order of these loops fixes the order on screen. For example, 2
                        // unable answers and 1 unverified answer give [Unable, Unable, Error].
                        // With 3 recommendations appended, the view gets 6 entries.
                        List<Question> questions = new ArrayList<>();
                        for (Question question : unable) questions.add(new UnableQuestion(question));
                        for (Question question : unverified) questions.add(new ErrorQuestion(question));
                        loadQuestionRecommendations(questions);
                    }

                    @Override
                    public void onFail(Call call, FenvonixException e) {
                        final ScoreCardView view = RecommendPresenter.this.mView.get();
                        if (view == null) return;
                        view.show(false);
                        view.showRetry(e.getErrorMessage());
                    }
                });
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                final ScoreCardView view = RecommendPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);
                view.showRetry(e.getErrorMessage());
            }
        });
    }

    /**
     * This entry point loads the recommendations alone. Starting from an empty list, the screen
     * shows only RecommendationQuestion entries, or the all-verified state when there are none.
     */
    public void loadQuestionRecommendations() {
        loadQuestionRecommendations(new ArrayList<>());
    }

    /**
     * Appends the recommendations to the questions already found. With nothing at all to answer,
     * the all-verified state is shown instead of the list.
     */
    private void loadQuestionRecommendations(final List<Question> questions) {
        final ScoreCardView view = mView.get();
        if (view == null) return;

        // Progress is turned on here as well, because the public overload reaches this method
        // without any earlier request.
        view.show(true);
        provider.getRecommendedQuestions().enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
            @Override
            public void onSuccess(List<Question> recommendations) {
                final ScoreCardView view = RecommendPresenter.this.mView.get();
                if (view == null) return;
                // The entries are appended to the list passed in, which already holds the unable
                // and unverified entries when this is reached from the chain.
                for (Question question : recommendations) questions.add(new RecommendationQuestion(question));
                view.show(false);
                // The list is empty only when every request it gathered returned nothing, for
                // example 0 unable, 0 unverified and 0 recommendations. In that case showSuccess
                // replaces the list.
                if (questions.isEmpty()) {
                    view.showSuccess();
                } else {
                    view.showQuestion(questions, false);
                }
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                final ScoreCardView view = RecommendPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);
                view.showRetry(e.getErrorMessage());
            }
        });
    }

    public interface ScoreCardView extends BaseActivityView {
        void setScorecardInformation(Score score);

        void showQuestion(List<Question> questions, boolean showInProgress);

        void navigateToLogin();

        void showSuccess();

        void showRetry(String message);

        void show(AlertView.AlertType alertType, String message);
    }
}
