/*
 * Drives phone-based sign-in. It first asks the server which auth type a phone number uses, then
 * runs OTP, account-kit or password login through FenvonixAuthSdk, and it also handles the reset,
 * change and forgot password flows. requestOTP stores the token the server returns, and loginOTP
 * sends that token back with the code the user typed, so a successful requestOTP on the same
 * presenter instance must come first. Every method takes the view from the weak reference, shows
 * progress and hides it again in each callback. The SDK callbacks use the view captured as a final
 * local when the call was made, while the Retrofit callbacks in resetPassword and updatePassword
 * read the weak reference again.
 */
package co.fenvonix.consumer.presenters;

import android.app.Activity;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.EmptyResponse;
import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.ResetPasswordRequest;
import co.fenvonix.consumer.models.SetPasswordRequest;
import co.fenvonix.consumer.models.ValidateUserResponse;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.LoginApi;
import co.fenvonix.consumer.ui.activities.LoginOTPActivity;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;
import co.fenvonix.sdk.auth.core.AuthAccountKitMethod;
import co.fenvonix.sdk.auth.core.AuthOTPMethod;
import co.fenvonix.sdk.auth.core.AuthPasswordMethod;
import co.fenvonix.sdk.auth.core.LoginConfiguration;
import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.LoginException;
import co.fenvonix.sdk.auth.core.models.FenvonixCallback;
import co.fenvonix.sdk.auth.core.models.FenvonixException;
import co.fenvonix.sdk.auth.core.models.OTP;
import co.fenvonix.sdk.auth.core.models.Token;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

public class LoginOTPPresenter implements BasePresenter {

    protected WeakReference<LoginOTPView> mView;
    /**
     * Null until an OTP request succeeds; written by requestOTP and read by loginOTP.
     */
    private String verificationCode;


    public LoginOTPPresenter(final LoginOTPView mView) {
        this.mView = new WeakReference<>(mView);
    }

    /**
     * Passes straight through to the view, returning silently if the view is gone.
     */
    public void enableSubmitButton(boolean isEnable){
        final LoginOTPView mView = this.mView.get();
        if(mView == null)
            return;

        mView.enableSubmitButton(isEnable);
    }

    /**
     * isResend chooses the next screen: false opens OTP verification, true hands the new token to
     * the resend screen.
     */
    public void requestOTP(String requestOTPTarget, final boolean isResend) {
        final LoginOTPView mView = this.mView.get();

        if(mView == null)
            return;

        mView.show(true);

        FenvonixAuthSdk.getInstance().requestOTP(requestOTPTarget, new FenvonixCallback<OTP>() {
            @Override
            public void onFail(final Call call, final FenvonixException e) {
                mView.show(false);
                mView.show(e);
            }

            @Override
            public void onSuccess(int code, OTP data) {
                mView.show(false);
                // With null data, progress is hidden but nothing navigates and the stored token is
                // kept.
                if(data != null) {
                    // Overwritten on each resend, so loginOTP sends only the most recent token.
                    verificationCode = data.getToken();
                    if(!isResend)
                        mView.navigateToVerifyOTP(data, LoginOTPActivity.SCREEN_MODE.NA, null);
                    else
                        mView.navigateToResend(verificationCode);
                }
            }
        });
    }

    public void validateUser(final String phone) {
        final LoginOTPView view = mView.get();
        if(view == null)
            return;

        view.show(true);

        // A new LoginApi service is created for each call through ServiceHelper.
        Call<FenvonixJson<ValidateUserResponse>> response = ServiceHelper.createService(LoginApi.class).validateUser(phone , null);
        response.enqueue(new FenvonixCallbackV2<ValidateUserResponse>(mView) {

            @Override
            public void onSuccess(ValidateUserResponse validateUserResponse) {
                // Both OTP types share the account-kit path; any other auth type only hides
                // progress.
                switch (validateUserResponse.getAuthType()) {
                    case "OTP_SMS":
                    case "OTP_EMAIL":

                        // The configuration is passed empty, with no phone or OTP set.
                        LoginConfiguration configuration = new LoginConfiguration();

                        ApiCallBack<Token> callback = new ApiCallBack<Token>() {
                            @Override
                            public void onSuccess(int code, Token data) {
                                view.show(false);
                                // As for a password: 200 signed in, 201 a password must be set.
                                switch (code) {
                                    // Any success code other than 200 or 201 only hides progress.
                                    case 200:
                                        view.navigateToPreviousScreen(data);
                                        break;
                                    case 201:
                                        view.navigateToResetPassword("");
                                        break;
                                }
                            }

                            @Override
                            public void onFailed(LoginException e) {
                                view.show(false);
                                // Shown as the error code followed by the message, for example
                                // "401 message".
                                view.show(e.getErrorCode() + " " + e.getErrorMessage());
                            }

                        };

                        FenvonixAuthSdk.getInstance()
                                .login(view.getActivity(),
                                        new AuthAccountKitMethod(),
                                        configuration,
                                        callback);
                        break;

                    // No SDK call is made here; the view gets the phone and the isNew flag to open
                    // the password login screen.
                    case "PASSWORD":
                        view.show(false);
                        view.navigateToLoginPassword(phone, validateUserResponse.isNew());
                        break;

                    default:
                        view.show(false);
                        break;
                }
            }

            @Override
            public void onFail(Call call, co.fenvonix.consumer.network.FenvonixException e) {
                // This is the network layer's exception type, not the auth SDK's, and the view has
                // a separate show overload for it.
                view.show(false);
                view.show(e);
            }
        });

    }

    /**
     * Combines the code the user typed with the token stored by requestOTP.
     */
    public void loginOTP(String OTP, final LoginOTPActivity.SCREEN_MODE screenMode) {
        final LoginOTPView mView = this.mView.get();
        if(mView == null)
            return;

        LoginConfiguration configuration = new LoginConfiguration();
        configuration.setOTP(OTP);
        // Still null if requestOTP never succeeded on this presenter.
        configuration.setToken(this.verificationCode);

        mView.show(true);
        FenvonixAuthSdk.getInstance().login(mView.getActivity(), new AuthOTPMethod(), configuration, new ApiCallBack<Token>() {
            @Override
            public void onSuccess(int code, Token data) {

                // The success code is ignored here; the screen mode alone picks the route. The
                // three set-password modes open the reset screen, and every other mode returns the
                // token to the previous screen.
                switch (screenMode) {
                    case RESET_PASSWORD:
                    case OLD_ACC_UN_VERIFY_SET_PASS:
                    case OLD_ACC_VERIFIED_SET_PASS:
                        mView.show(false);
                        mView.navigateToResetPassword("");
                        break;

                    default:
                        mView.show(false);
                        mView.navigateToPreviousScreen(data);
                        break;
                }

            }

            @Override
            public void onFailed(LoginException e) {
                mView.show(false);
                // The failure goes to the invalid-code display instead of the generic message.
                mView.showInvalidVerificationCode(e.getErrorMessage());
            }

        });
    }

    public void loginPassword(String username, String password) {

        final LoginOTPView mView = this.mView.get();
        if(mView == null)
            return;

        // An empty password is rejected locally with a string resource and no request is sent.
        if (password.isEmpty()) {
            mView.show(mView.getActivity().getResources().getString(R.string.password_empty));
            return;
        }

        LoginConfiguration configuration = new LoginConfiguration();
        configuration.setPhone(username);
        configuration.setPassword(password);

        mView.show(true);
        ApiCallBack<Token> resultCallback = new ApiCallBack<Token>() {
            @Override
            public void onSuccess(int code, Token data) {
                mView.show(false);

                // Uses the same code routing as the OTP branch of validateUser.
                switch (code) {
                    case 200:
                        mView.navigateToPreviousScreen(data);
                        break;
                    case 201:
                        mView.navigateToResetPassword("");
                        break;
                }
            }

            @Override
            public void onFailed(LoginException e) {
                mView.show(false);
                mView.show(e.getErrorMessage());
            }
        };

        FenvonixAuthSdk.getInstance().login(mView.getActivity(), new AuthPasswordMethod(), configuration, resultCallback);

    }

    /**
     * Sends only the new password, with no old one; on success the previous screen gets a null
     * token.
     */
    public void resetPassword(String newPassword){

        final LoginOTPView mView = this.mView.get();
        if(mView == null)
            return;

        mView.show(true);

        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setPassword(newPassword);

        Call<FenvonixJson<List<EmptyResponse>>> call = ServiceHelper.createService(LoginApi.class).resetPassword(request);
        call.enqueue(new FenvonixCallbackV2<List<EmptyResponse>>(this.mView) {
            @Override
            public void onSuccess(List<EmptyResponse> data) {
                final LoginOTPView mView = LoginOTPPresenter.this.mView.get();
                if(mView == null)
                    return;
                mView.show(false);
                mView.navigateToPreviousScreen(null);
            }
            @Override
            public void onFail(Call call, co.fenvonix.consumer.network.FenvonixException e) {
                final LoginOTPView mView = LoginOTPPresenter.this.mView.get();
                if(mView == null)
                    return;
                mView.show(false);
                mView.show(e);
            }
        });

    }

    /**
     * Sends both the old and the new password; success calls updatePasswordCompleted instead of
     * navigating.
     */
    public void updatePassword(String oldPassword, String newPassword){
        final LoginOTPView mView = this.mView.get();
        if(mView == null)
            return;

        mView.show(true);

        SetPasswordRequest request = new SetPasswordRequest();
        request.setOldPassword(oldPassword);
        request.setNewPassword(newPassword);

        mView.show(true);
        Call<FenvonixJson<List<EmptyResponse>>> call = ServiceHelper.createService(LoginApi.class).updatePassword(request);
        call.enqueue(new FenvonixCallbackV2<List<EmptyResponse>>(this.mView) {
            @Override
            public void onSuccess(List<EmptyResponse> data) {
                final LoginOTPView mView = LoginOTPPresenter.this.mView.get();
                if(mView == null)
                    return;
                mView.show(false);
                mView.updatePasswordCompleted();
            }

            @Override
            public void onFail(Call call, co.fenvonix.consumer.network.FenvonixException e) {
                final LoginOTPView mView = LoginOTPPresenter.this.mView.get();
                if(mView == null)
                    return;
                mView.show(false);
                mView.show(e);
            }
        });
    }

    public void forgotPassword(String username){
        final LoginOTPView mView = this.mView.get();
        if(mView == null)
            return;

        mView.show(true);

        LoginConfiguration configuration = new LoginConfiguration();

        // Verifies through the account-kit method; every success, whatever its code, opens the
        // reset password screen.
        FenvonixAuthSdk.getInstance().login(mView.getActivity(), new AuthAccountKitMethod(), configuration, new ApiCallBack<Token>() {
            @Override
            public void onSuccess(int code, Token data) {
                mView.show(false);
                mView.navigateToResetPassword("");
            }

            @Override
            public void onFailed(LoginException e) {
                mView.show(false);
                // Error code 502 hides progress without a message; every other code is shown as
                // the code followed by the message.
                if (e.getErrorCode() != 502) {
                    mView.show(e.getErrorCode() + " " + e.getErrorMessage());
                }
            }
        });
    }

    /**
     * Two show(exception) overloads are needed because the auth SDK and the network layer each
     * have their own FenvonixException type.
     */
    public interface LoginOTPView extends BaseView {

        Activity getActivity();

        void show(FenvonixException e);

        void show(co.fenvonix.consumer.network.FenvonixException e);

        void show(String message);

        void show(boolean show);

        void navigateToVerifyOTP(OTP data, LoginOTPActivity.SCREEN_MODE sm, String verificationCode);

        void navigateToPreviousScreen(Token token);

        void navigateToResetPassword(String username);

        void navigateToResend(String verificationCode);

        void enableSubmitButton(boolean isEnable);

        void showInvalidVerificationCode(String errorMessage);

        void showLoginPasswordError(String message);

        void navigateToLoginPassword(String phone, boolean aNew);

        void updatePasswordCompleted();
    }
}
