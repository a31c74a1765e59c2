/*
 * Runs the start-up sequence for the splash screen. load sends the app's version code to
 * VersionApi, and only a successful reply leads on to checkSession. checkSession routes to login
 * when the auth SDK holds no token, and otherwise fetches the profile. A fetched profile is cached
 * in preferences and handed to analytics, and a push device registration starts before the view is
 * routed by the profile's status. Each step reads the view through the shared WeakReference and
 * stops when it is gone. The loading indicator is switched on in load and switched off on each
 * request outcome.
 */
package co.fenvonix.consumer.presenters;

import android.text.TextUtils;

import co.fenvonix.consumer.BuildConfig;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.models.CustomerDevice;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.PushApi;
import co.fenvonix.consumer.network.api.UserApi;
import co.fenvonix.consumer.network.api.VersionApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;

import com.fenvonix.common.PreferenceUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;

import retrofit2.Call;

/**
 * Start-up checks: the version first, then the session. Without a session token the app goes to
 * login; with one, the profile is loaded and its status picks onboarding ("CREATED") or home, as
 * LoginPresenter does after a sign-in.
 */
public class SplashPresenter implements BasePresenter {

    /**
     * Each entry point re-reads this and returns without doing anything when the screen has been
     * collected.
     */
    protected WeakReference<SplashView> mView;
    private UserApi userProvider;
    private PushApi pushProvider;
    private VersionApi versionProvider;

    /**
     * Only stores the APIs; no request is made until load is called.
     */
    public SplashPresenter(SplashView view, UserApi userProvider, PushApi pushProvider, VersionApi versionProvider) {
        mView = new WeakReference<>(view);
        this.userProvider = userProvider;
        this.pushProvider = pushProvider;
        this.versionProvider = versionProvider;
    }

    /**
     * Also the retry action: per SplashView.show(String), dismissing the message runs the checks
     * again, which restarts here with the version request.
     */
    public void load() {
        final SplashView view = mView.get();
        if (view == null)
            return;

        // Turned on before the version request; the version failure, checkSession's no-token
        // branch and both profile callbacks turn it off.
        view.show(true);
        // The reply body is ignored; only success or failure decides the next step.
        versionProvider.checkVersion(BuildConfig.VERSION_CODE).enqueue(new FenvonixCallbackV2<String>(mView) {
            @Override
            public void onSuccess(String data) {
                // The session is checked only after the version passes, so a build the backend
                // refuses never reaches login or home.
                checkSession();
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                // An unsupported version and an unreachable backend both stop here.
                view.show(false);
                view.show(e.getErrorMessage());
            }
        });
    }

    private void checkSession() {
        final SplashView view = mView.get();
        if (view == null)
            return;

        // The SDK token is the only session marker read here; null and "" both count as signed
        // out.
        if (TextUtils.isEmpty(FenvonixAuthSdk.getInstance().getToken())) {
            view.show(false);
            view.navigateToLogin();
            return;
        }

        // Requests the listed profile fields; status is the one this method branches on.
        userProvider.getProfile("status,fullName,avatarUrl,customerId,email,mobile").enqueue(new FenvonixCallbackV2<User>(mView) {
            @Override
            public void onSuccess(User user) {
                view.show(false);
                // A successful reply with no body is treated like having no session.
                if (user == null) {
                    view.navigateToLogin();
                    return;
                }
                // Cached under TEMP_USER_PROFILE before any navigation happens.
                PreferenceUtils.saveObject("TEMP_USER_PROFILE", user);
                AnalyticEngine.getInstance().load(user);
                // Registration runs alongside navigation, and its outcome does not change the
                // route.
                registerCustomerDeviceCode(FirebaseInstanceId.getInstance().getToken());
                // Exact, case-sensitive match: only "CREATED" goes to onboarding, and any other
                // status, including null, goes home.
                if ("CREATED".equals(user.getStatus())) {
                    view.navigateToOnboarding();
                } else {
                    view.navigateToHome();
                }
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                view.show(false);
                // A token the backend no longer accepts means signing in again; other failures
                // are shown so the check can be retried.
                if (e.getErrorCode() == 401 || e.getErrorCode() == 403) {
                    view.navigateToLogin();
                } else {
                    view.show(e.getErrorMessage());
                }
            }
        });
    }

    /**
     * Saves the token locally first, then registers it with device type "ADR"; both callbacks are
     * empty, so neither result changes anything on screen.
     */
    private void registerCustomerDeviceCode(String deviceCode) {
        PreferenceUtils.saveString("PREF_DEVICE_CODE", deviceCode);

        CustomerDevice customerDevice = new CustomerDevice();
        customerDevice.setDeviceCode(deviceCode);
        customerDevice.setDeviceType("ADR");
        pushProvider.postRegisterCustomerDeviceCode(customerDevice).enqueue(new FenvonixCallbackV2<String>(mView) {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
            }
        });
    }

    /**
     * The presenter drives the screen through these calls: show(boolean) toggles loading, and the
     * navigate methods end start-up.
     */
    public interface SplashView extends BaseView {
        void show(boolean loading);

        /**
         * Shows why start-up stopped; dismissing it runs the checks again.
         */
        void show(String message);

        void navigateToLogin();

        void navigateToOnboarding();

        void navigateToHome();
    }
}
