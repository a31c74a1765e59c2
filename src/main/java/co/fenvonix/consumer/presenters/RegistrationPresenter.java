/*
 * Runs its requests in a fixed order. load fetches the packs through AnswerApi. submit posts the
 * converted answers through an ApiService built by ServiceHelper, and only a successful submit
 * leads to loadProfile through UserApi. The progress shown at the start of submit stays on across
 * the profile request and is hidden by loadProfile's callbacks. Home is opened only from
 * loadProfile, on success and on failure alike.
 */
package co.fenvonix.consumer.presenters;

import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.ApiService;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.AnswerApi;
import co.fenvonix.consumer.network.api.UserApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;

import com.fenvonix.common.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

/**
 * Onboarding questionnaire: loads its question packs (one page each), submits all answers at
 * once, then reloads the profile so home starts with the status the backend gave.
 */
public class RegistrationPresenter implements BasePresenter {

    /**
     * Held weakly. load's callbacks read it again, while the callbacks of submit and loadProfile
     * use the view read when their method began.
     */
    protected WeakReference<QuestionnaireView> mView;
    private AnswerApi answerApi;
    private UserApi userApi;

    public RegistrationPresenter(QuestionnaireView view, AnswerApi answerApi, UserApi userApi) {
        mView = new WeakReference<>(view);
        this.answerApi = answerApi;
        this.userApi = userApi;
    }

    public void load() {
        final QuestionnaireView view = mView.get();
        if (view == null)
            return;

        view.show(true);
        answerApi.getRegistrationQuestions().enqueue(new FenvonixCallbackV2<List<QuestionPack>>(mView) {
            @Override
            public void onSuccess(List<QuestionPack> questionPacks) {
                final QuestionnaireView view = RegistrationPresenter.this.mView.get();
                if (view == null)
                    return;
                view.show(false);
                // The packs are handed to the view in the order they were received.
                view.setQuestionPacks(questionPacks);
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                final QuestionnaireView view = RegistrationPresenter.this.mView.get();
                if (view == null)
                    return;
                view.show(false);
                view.showRetry(e.getErrorMessage());
            }
        });
    }

    public void submit(List<RegistrationAnswer> answers) {
        final QuestionnaireView view = mView.get();
        if (view == null)
            return;

        view.show(true);
        ServiceHelper.createService(ApiService.class)
                .postSubmitAnswers(Utility.getInstance().convertAnswer(answers))
                .enqueue(new FenvonixCallbackV2<String>(mView) {
                    @Override
                    public void onSuccess(String data) {
                        // show(false) is not called here, so the loading state carries straight
                        // into the profile request.
                        loadProfile();
                    }

                    @Override
                    public void onFail(Call call, FenvonixException e) {
                        view.show(false);
                        // A failed submit shows the server's message instead of a retry, and the
                        // user stays on the questionnaire with navigateToHome not called.
                        view.show(e.getErrorMessage());
                    }
                });
    }

    private void loadProfile() {
        final QuestionnaireView view = mView.get();
        if (view == null)
            return;

        userApi.getProfile("status,fullName,avatarUrl,customerId,email,mobile").enqueue(new FenvonixCallbackV2<User>(mView) {
            @Override
            public void onSuccess(User user) {
                view.show(false);
                if (user != null) {
                    // The profile is saved under TEMP_USER_PROFILE only when a user came back, so
                    // a null result leaves any earlier cached profile in place.
                    PreferenceUtils.saveObject("TEMP_USER_PROFILE", user);
                }
                view.navigateToHome();
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                // The answers are in, so home opens anyway, with the profile cached before.
                view.show(false);
                view.navigateToHome();
            }
        });
    }

    /**
     * show is overloaded: the boolean form toggles loading, and the String form displays a
     * message.
     */
    public interface QuestionnaireView extends BaseView {
        void show(boolean loading);

        void show(String message);

        void showRetry(String message);

        void setQuestionPacks(List<QuestionPack> questionPacks);

        void navigateToHome();
    }
}
