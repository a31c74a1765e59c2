/*
 * Loads a contest's question packs as one list ordered by question number and sends the user's
 * answers. loadQuestions flattens every pack and sorts the result before handing it to the view.
 * submit asks the view to validate; on status 1 it exports the answers to submitAnswers.
 * submitAnswers posts them through an ApiService made by ServiceHelper instead of the injected
 * ContestApi. The view is held weakly and read again in each callback, which returns if it is
 * gone.
 */
package co.fenvonix.consumer.presenters;

import android.app.Activity;

import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.ApiService;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ContestApi;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ContestQuestionsPresenter {
    private WeakReference<ContestQuestionsView> mView;
    /**
     * Used only to load questions; submitted answers go through ApiService instead.
     */
    private ContestApi shopApi;

    public ContestQuestionsPresenter(ContestQuestionsView view, ContestApi shopApi) {
        this.mView = new WeakReference<>(view);
        this.shopApi = shopApi;
    }

    public void loadQuestions(String id) {
        ContestQuestionsView view = mView.get();
        if (view == null) return;

        view.show(true);
        Call<List<QuestionPack>> loadQuestionCall = shopApi.getQuestions(id, false);
        loadQuestionCall.enqueue(new FenvonixCallbackV2<List<QuestionPack>>(mView) {
            @Override
            public void onSuccess(List<QuestionPack> questionPacks) {
                final ContestQuestionsView view = ContestQuestionsPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);

                // Only a null or zero-size pack list reaches showEmpty. A single pack with no
                // questions falls through and hands setQuestions an empty list.
                if (questionPacks == null || questionPacks.size() <= 0) view.showEmpty();
                else {
                    // Merge all packs into one list ordered by question number
                    List<Question> questions = new ArrayList<>();
                    for (QuestionPack questionPack : questionPacks) {
                        // Each pack is expected to return a non-null question list here.
                        questions.addAll(questionPack.getQuestionList());
                    }

                    // getNo is read inside try, so a thrown exception counts the same as a null
                    // number, and nulls sort last. For example, numbers 3, null and 1 become 1, 3,
                    // null. Collections.sort is stable, so questions with equal numbers or no
                    // number keep their pack order.
                    Collections.sort(questions, (lhs, rhs) -> {
                        Long rank1 = null;
                        try {
                            rank1 = lhs.getNo();
                        } catch (Exception ignored) {}
                        Long rank2 = null;
                        try {
                            rank2 = rhs.getNo();
                        } catch (Exception ignored) {}
                        if (rank1 == null && rank2 == null) return 0;
                        return rank1 == null ? 1 : rank2 == null ? -1 : rank1.compareTo(rank2);
                    });

                    view.setQuestions(questions);
                }
            }

            @Override
            public void onFail(Call<List<QuestionPack>> call, FenvonixException e) {
                final ContestQuestionsView view = ContestQuestionsPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);
                // A failed load offers a retry carrying the error message, instead of an empty
                // state.
                view.showRetry(e.getErrorMessage());
            }
        });
    }

    /**
     * Status 0 shows the validation message and status 1 submits the exported answers. Any other
     * status does nothing.
     */
    public void submit() {
        ContestQuestionsView view = mView.get();
        if (view == null) return;

        ValidationResult result = view.validate();
        switch (result.getStatus()) {
            case 0:
                view.show(result.getErrorMessage());
                break;
            case 1:
                submitAnswers(view.export());
                break;
        }

    }

    private void submitAnswers(List<RegistrationAnswer> answerList) {
        ContestQuestionsView view = mView.get();
        if (view == null) return;
        view.show(true);

        // The answers are converted into named request bodies, which postSubmitAnswers takes as
        // its argument.
        Map<String, RequestBody> answersNative = Utility.getInstance().convertAnswer(answerList);
        ServiceHelper.createService(ApiService.class)
                .postSubmitAnswers(answersNative)
                .enqueue(new FenvonixCallbackV2<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        final ContestQuestionsView view = ContestQuestionsPresenter.this.mView.get();
                        if (view == null) return;
                        view.show(false);
                        // A successful submit leaves the question screen for home.
                        view.navigateToHome();
                    }

                    @Override
                    public void onFail(Call<String> call, FenvonixException e) {
                        final ContestQuestionsView view = ContestQuestionsPresenter.this.mView.get();
                        if (view == null) return;
                        view.show(false);
                        // A failed submit shows the exception and keeps the user on the screen
                        // with their answers.
                        view.show(e);
                    }
                });
    }

    public interface ContestQuestionsView extends BaseView {
        void show(boolean b);

        void setQuestions(List<Question> questions);

        void showRetry(String errorMessage);

        void show(FenvonixException ex);

        void show(String s);

        /**
         * validate and export are read only by submit, and export is called only after a status of
         * 1.
         */
        ValidationResult validate();

        List<RegistrationAnswer> export();

        Activity getContext();

        void showEmpty();

        void navigateToHome();
    }
}
