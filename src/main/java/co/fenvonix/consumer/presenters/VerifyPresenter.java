/*
 * Confirms a registration phone number with an OTP. requestOTP asks the auth SDK for a
 * CONFIRMATION code for the phone and keeps the returned token as the confirmation code.
 * submitQuestion or updateQuestion stores the typed code, locks the OTP input and posts the answer
 * built by export to the submit or update endpoint. Both share answerCallback: success logs
 * analytics, tells the view, and posts a SubmitQuestionEvent 400 ms later; failure unlocks the
 * input and shows the error.
 */
package co.fenvonix.consumer.presenters;

import android.os.Handler;

import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.OtpConfirmation;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.SubmitQuestionEvent;
import co.fenvonix.consumer.network.ApiService;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;
import co.fenvonix.sdk.auth.core.models.FenvonixCallback;
import co.fenvonix.sdk.auth.core.models.OTP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

public class VerifyPresenter {
    private WeakReference<VerifyView>  mView;
    private Long answerId;
    private String phone;
    /**
     * Set by updateQuestion or submitQuestion just before export reads it.
     */
    private String otp;
    /**
     * Starts with the constructor value and is replaced by each successful requestOTP, so the
     * latest OTP request's token is sent.
     */
    private String confirmationCode;

    private Callback<FenvonixJson<String>> answerCallback = new FenvonixCallbackV2<String>(mView) {
        @Override
        public void onSuccess(String data) {
            final VerifyView view = mView.get();
            if(view == null){ return; }
            AnalyticEngine.getInstance().action("personal_data_submit_success");
            // The event is queued on the current thread's looper for 400 ms, so submitSuccess runs
            // before any event listener reacts.
            new Handler().postDelayed(
                    () -> EventBus.getDefault().post(new SubmitQuestionEvent())
                    , 400L
            );
            view.submitSuccess();
        }

        @Override
        public void onFail(Call call, FenvonixException e) {
            VerifyView view = mView.get();
            if(view == null){ return; }
            // Unlocking the input lets the user correct the code and try again.
            view.disableInputOTP(false);
            view.show(e.getErrorMessage());
        }
    };


    public VerifyPresenter(VerifyView view, Long answerId, String phone, String confirmationCode) {
        mView = new WeakReference<>(view);
        this.answerId = answerId;
        this.phone = phone;
        this.confirmationCode = confirmationCode;
    }

    /**
     * Returns a one-element list holding the phone number under answerId, with the typed code and
     * the validation code of its OTP request.
     */
    private List<RegistrationAnswer> export(){
        OtpConfirmation confirmation = new OtpConfirmation();
        confirmation.setOtp(otp);
        confirmation.setValidationCode(confirmationCode);
        List<RegistrationAnswer> answers = new ArrayList<>();
        RegistrationAnswer ans = new RegistrationAnswer();
        ans.setAnswerId(answerId);
        ans.setValue(phone);
        ans.setOtpConfirmation(confirmation);
        answers.add(ans);
        return answers;
    }

    /**
     * Same as submitQuestion except that it posts to the update-answers endpoint.
     */
    public void updateQuestion(String otp) {
        VerifyView view = mView.get();
        if(view == null){ return; }
        this.otp = otp;
        view.disableInputOTP(true);
        // export wraps the phone, typed code and confirmation token into one answer, which
        // convertAnswer turns into request body parts.
        Map<String, RequestBody> requests = Utility.getInstance().convertAnswer(export());
        ServiceHelper.createService(ApiService.class).postUpdateAnswers(requests).enqueue(answerCallback);
    }

    public void submitQuestion(String otp) {
        VerifyView view = mView.get();
        if(view == null){ return; }
        this.otp = otp;
        view.disableInputOTP(true);
        Map<String, RequestBody> requests = Utility.getInstance().convertAnswer(export());
        ServiceHelper.createService(ApiService.class).postSubmitAnswers(requests).enqueue(answerCallback);
    }

    public void requestOTP() {
        FenvonixAuthSdk.getInstance().requestOTP(phone, "CONFIRMATION", new FenvonixCallback<OTP>() {
            @Override
            public void onSuccess(int i, OTP otp) {
                // The token is stored before the view check, so it is kept even if the screen has
                // gone.
                VerifyPresenter.this.confirmationCode = otp.getToken();
                final VerifyView view = mView.get();
                if(view == null){ return; }
                view.requestOTPSuccess();
            }

            @Override
            public void onFail(Call call, co.fenvonix.sdk.auth.core.models.FenvonixException error) {
                VerifyView view = mView.get();
                if(view == null){ return; }
                view.show(error.getErrorMessage());
            }
        });
    }

    /**
     * Screen contract; disableInputOTP(true) locks OTP entry while a request is pending.
     */
    public interface VerifyView extends BaseView {
        void submitSuccess();
        void show(String errorMessage);

        void requestOTPSuccess();

        void disableInputOTP(boolean disable);
    }
}
