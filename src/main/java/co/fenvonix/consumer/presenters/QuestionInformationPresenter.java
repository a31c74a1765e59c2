/*
 * Re-sends one question's answer. submit asks the view to validate, and a valid form makes the
 * view call back into updateAnswer with its exported answers. updateAnswer converts those answers
 * with Utility, posts them through an ApiService built by ServiceHelper, posts a
 * SubmitQuestionEvent on the EventBus and closes the screen. The view is held weakly and read once
 * at the start of each method.
 */
package co.fenvonix.consumer.presenters;

import android.os.Handler;
import android.view.View;

import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.SubmitQuestionEvent;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.ApiService;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.ui.base.BaseActivityView;
import co.fenvonix.consumer.ui.base.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Re-sends the answer of a question whose earlier answer could not be verified.
 */
public class QuestionInformationPresenter implements BasePresenter {
    private WeakReference<QuestionInformationView> mView;

    public QuestionInformationPresenter(QuestionInformationView view) {
        mView = new WeakReference<>(view);
    }

    /**
     * Status 0 shows the validation message; status 1 hands the exported answers back to the view,
     * which passes them to updateAnswer.
     */
    public void submit() {
        QuestionInformationView view = mView.get();
        if (view == null) return;

        ValidationResult result = view.validate();
        // Only statuses 0 and 1 are handled; any other status does nothing and leaves the screen
        // as it is.
        switch (result.getStatus()) {
            case 0:
                view.show(result.getErrorMessage());
                break;
            case 1:
                view.updateAnswer(view.export());
                break;
        }
    }

    /**
     * On success the lists are told to reload and the screen closes; a failure offers a retry.
     */
    public void updateAnswer(List<RegistrationAnswer> answers) {
        QuestionInformationView view = mView.get();
        if (view == null) return;
        view.show(true);

        // A new ApiService is built for each call instead of being injected, so the request goes
        // to Config's base URL with the token held at send time.
        ServiceHelper.createService(ApiService.class)
                .postUpdateAnswers(Utility.getInstance().convertAnswer(answers))
                .enqueue(new FenvonixCallbackV2<String>(mView) {
                    // Both callbacks use the view read when updateAnswer began, not a fresh read
                    // of the weak reference.
                    @Override
                    public void onSuccess(String s) {
                        view.show(false);
                        // The event is queued to fire 200 ms later, so navigateToPreviousScreen
                        // runs first and listeners are told to reload only after that.
                        new Handler().postDelayed(() -> EventBus.getDefault().post(new SubmitQuestionEvent()), 200);
                        view.navigateToPreviousScreen();
                    }

                    @Override
                    public void onFail(Call<String> call, FenvonixException e) {
                        view.show(false);
                        view.showRetry(e.getErrorMessage());
                    }
                });
    }

    public interface QuestionInformationView extends BaseActivityView {
        ValidationResult validate();

        List<RegistrationAnswer> export();

        void updateAnswer(List<RegistrationAnswer> savedAnswers);

        void navigateToPreviousScreen();

        void showSuccess(String message);

        void showRetry(String message);

        View asView();
    }
}
