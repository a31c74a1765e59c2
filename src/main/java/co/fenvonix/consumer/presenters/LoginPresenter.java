/*
 * Signs the user in with Facebook or account-kit through the auth SDK, then loads the profile,
 * caches it, registers the device's push token and routes to onboarding or home. Both login
 * methods end in loadProfile, and the progress indicator shown at the start stays on until the
 * profile call returns. onActivityResult forwards the hosting screen's activity results to the
 * SDK.
 */
package co.fenvonix.consumer.presenters;

import android.app.Activity;
import android.content.Intent;

import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.models.CustomerDevice;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.PushApi;
import co.fenvonix.consumer.network.api.UserApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;
import co.fenvonix.sdk.auth.core.AuthAccountKitMethod;
import co.fenvonix.sdk.auth.core.AuthFacebookMethod;
import co.fenvonix.sdk.auth.core.LoginConfiguration;
import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.LoginException;
import co.fenvonix.sdk.auth.core.models.Token;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fenvonix.common.PreferenceUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class LoginPresenter implements BasePresenter {

    protected WeakReference<LoginView> mView;
    private UserApi providerUserApi;
    private PushApi providerPushApi;

    public LoginPresenter(final LoginView view, UserApi providerUserApi, PushApi providerPushApi) {
        mView = new WeakReference<>(view);
        this.providerUserApi = providerUserApi;
        this.providerPushApi = providerPushApi;
    }

    public void loginWithFacebook() {
        final LoginView view = mView.get();
        if(view == null)
            return;

        view.show(true);

        LoginConfiguration configuration = new LoginConfiguration();

        // Any success code loads the profile, and progress stays visible until loadProfile hides
        // it.
        ApiCallBack<Token> callback = new ApiCallBack<Token>() {
            @Override
            public void onSuccess(int code, Token data) {
               loadProfile();
            }

            @Override
            public void onFailed(LoginException e) {
                view.show(false);
                view.show(e.getErrorCode() + " " + e.getErrorMessage());
            }

        };

        FenvonixAuthSdk.getInstance().login(view.getActivity(), new AuthFacebookMethod(), configuration, callback);

    }

    public void loginWithAccountKit() {
        final LoginView view = mView.get();
        if(view == null)
            return;
        view.show(true);

        LoginConfiguration configuration = new LoginConfiguration();

        ApiCallBack<Token> callback = new ApiCallBack<Token>() {
            @Override
            public void onSuccess(int code, Token data) {
                // 200 loads the profile and 201 opens set-password; any other code does neither
                // and leaves progress shown.
                switch (code) {
                    case 200:
                        loadProfile();
                        break;

                    case 201:
                        view.navigateToSetPassword();
                        break;
                }
            }
            @Override
            public void onFailed(LoginException e) {
                view.show(false);
                view.show(e.getErrorCode() + " " + e.getErrorMessage());
            }

        };

        FenvonixAuthSdk.getInstance().login(view.getActivity(), new AuthAccountKitMethod(), configuration, callback);

    }

    /**
     * The comma-separated field list decides which profile fields the server returns.
     */
    public void loadProfile(){

        final LoginView view = mView.get();
        if(view == null)
            return;

        providerUserApi.getProfile("status,fullName,avatarUrl,customerId,email,mobile").enqueue(new FenvonixCallbackV2<User>(mView) {
            @Override
            public void onFail(Call call, FenvonixException e) {
                // A failure hides progress without showing a message or navigating.
                view.show(false);
            }

            @Override
            public void onSuccess(User user) {
                view.show(false);

                if(user == null)
                    return;

                // Cached under the key that the HomePresenter constructor reads to fill the home
                // screen.
                PreferenceUtils.saveObject("TEMP_USER_PROFILE", user);
                AnalyticEngine.getInstance().load(user);
                String token = FirebaseInstanceId.getInstance().getToken();
                registerCustomerDeviceCode(token);
                // A status of "CREATED" routes to onboarding; any other status goes home.
                if(user.getStatus().equals("CREATED")){
                    view.navigateToOnboarding();
                } else {
                    view.navigateToHome();
                }
            }
        });
    }


    /**
     * Stores the token locally first, then sends it with device type "ADR". Success and failure
     * are both ignored, so registration never affects navigation, which has already been decided
     * in loadProfile.
     */
    private void registerCustomerDeviceCode(String deviceCode) {

        PreferenceUtils.saveString("PREF_DEVICE_CODE", deviceCode);

        CustomerDevice customerDevice = new CustomerDevice();
        customerDevice.setDeviceCode(deviceCode);
        customerDevice.setDeviceType("ADR");
        providerPushApi.postRegisterCustomerDeviceCode(customerDevice).enqueue(new FenvonixCallbackV2<String>(mView) {
            @Override
            public void onFail(Call call, FenvonixException e) {
              //Do nothing
            }

            @Override
            public void onSuccess(String o) {
            }
        });
    }

    /**
     * Forwards activity results to the SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        FenvonixAuthSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public interface LoginView extends BaseView {

        Activity getActivity();

        void navigateToHome();

        void navigateToOnboarding();

        void navigateToSetPassword();

        void show(String message);

        void show(boolean show);
    }

}
