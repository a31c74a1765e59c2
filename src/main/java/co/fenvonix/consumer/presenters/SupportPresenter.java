/*
 * Runs sign-out from the support screen and then wipes local app and WebView data. logout shows
 * progress, reloads the analytics engine with the stored profile, unregisters the device from
 * push, and signs out through the auth SDK. clearData then wipes preferences and photo storage on
 * a background task, keeps a backup of the profile and reapplies the saved language. It hands off
 * to clearWebViewData, which removes cookies and WebView databases and finally calls
 * clearDataCallback to hide progress and open login. The view is held weakly, so the callbacks
 * that touch it return early once it has been collected.
 */
package co.fenvonix.consumer.presenters;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.LanguageUtil;
import co.fenvonix.consumer.common.PhotoStorage;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.FenvonixCallback;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.PushApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;
import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.LoginException;

import com.fenvonix.common.PreferenceUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;

import timber.log.Timber;

public class SupportPresenter implements BasePresenter {

    private WeakReference<SupportView> mView;
    /**
     * Final step of sign-out: success and failure are handled the same way, hiding progress and
     * navigating to login.
     */
    private FenvonixCallbackV2 clearDataCallback = new FenvonixCallbackV2(mView) {
        @Override
        public void onSuccess(Object data) {
            SupportView view = mView.get();
            if (view == null) { return; }
            view.show(false);
            view.navigateToLogin();
        }

        @Override
        public void onFail(Call call, FenvonixException e) {
            SupportView view = mView.get();
            if (view == null) { return; }
            view.show(false);
            view.navigateToLogin();
        }
    };

    private PushApi provider;

    public SupportPresenter(SupportView view, PushApi provider) {
        mView = new WeakReference<>(view);
        this.provider = provider;
    }

    /**
     * Order matters: push unregistration runs first, then the SDK logout, then the local wipe
     * through clearData.
     */
    public void logout() {
        SupportView view = mView.get();
        if (view == null) { return; }

        view.show(true);
        // The profile is read before clearData wipes preferences, so analytics can still be loaded
        // with it.
        User user = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);
        if (user != null) {
            AnalyticEngine.getInstance().load(user);
        }

        // If unregistering fails, local data is still cleared, so the user is always taken to
        // login on that path.
        provider.unregisterDevice().enqueue(new FenvonixCallbackV2<String>(mView) {
            @Override
            public void onSuccess(String data) {
                // The first attempt passes false; only when it fails with something other than 401
                // or 403 is logout retried with true.
                FenvonixAuthSdk.getInstance().logout(false, new ApiCallBack() {
                    @Override
                    public void onSuccess(int code, Object object) {
                        clearData(clearDataCallback);
                    }

                    @Override
                    public void onFailed(LoginException exception) {
                        // A 401 or 403 from the first logout is treated like success and the local
                        // wipe goes ahead.
                        if (exception.getErrorCode() == 401 || exception.getErrorCode() == 403) {
                            clearData(clearDataCallback);
                        }else{
                            FenvonixAuthSdk.getInstance().logout(true, new ApiCallBack() {
                                @Override
                                public void onSuccess(int code, Object object) {
                                    clearData(clearDataCallback);
                                }

                                @Override
                                public void onFailed(LoginException e) {
                                    // If the retry also fails, only the progress indicator is
                                    // hidden; no data is cleared and the view stays where it is.
                                    view.show(false);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                clearData(clearDataCallback);
            }
        });
    }

    /**
     * On API 22 and above, cookies are removed without a completion callback and then flushed to
     * storage; older versions wrap the removal in a CookieSyncManager start, stop and sync.
     */
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Timber.d("Using clearCookies code for API >=" + Build.VERSION_CODES.LOLLIPOP_MR1);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Timber.d("Using clearCookies code for API <" + Build.VERSION_CODES.LOLLIPOP_MR1);
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * The given callback is passed through to clearWebViewData and runs only after both background
     * stages finish.
     */
    private void clearData(FenvonixCallbackV2 callback) {
        SupportView currentView = mView.get();
        // The context is captured on the calling thread; if the view is already gone it is null
        // and the language step is skipped.
        final Context context = currentView == null ? null : currentView.getContext();
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                // The profile and language index are read before clearAll erases them; the profile
                // is then written back under the backup key.
                User user = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);
                int language = LanguageUtil.Companion.getInstance().getLanguageIndex();
                PreferenceUtils.clearAll();
                PhotoStorage.clearAll();
                PreferenceUtils.saveObject("TEMP_USER_PROFILE_BACKUP", user);

                if (context != null) {
                    if(language == LanguageUtil.Companion.getLANGUAGE_INDEX_BAHASA()){
                        LanguageUtil.Companion.getInstance().changeBahasa(context);
                    }else{
                        LanguageUtil.Companion.getInstance().changeEnglish(context);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                SupportView view = mView.get();
                // If the view was collected during the wipe, WebView data is not cleared and the
                // callback never runs.
                if (view == null) { return; }
                clearWebViewData(view.getContext(), callback);
            }
        }.execute();
    }

    /**
     * Cookies are cleared once in the background, then cleared again on the main thread before the
     * callback fires.
     */
    public static void clearWebViewData(Context context, FenvonixCallback callback) {
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                clearCookies(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // On API 21 and above, session cookies are removed first, then all cookies inside
                // that callback, then both WebView databases are deleted before
                // callback.onSuccess, so completion waits for cookie removal.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.createInstance(context);
                    CookieManager.getInstance().removeSessionCookies(value -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CookieManager.getInstance().removeAllCookies(value12 -> {
                                context.deleteDatabase("webview.db");
                                context.deleteDatabase("webviewCache.db");
                                callback.onSuccess(null);
                            });
                        }
                    });
                    CookieManager.getInstance().flush();
                }else {
                    CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
                    cookieSyncMngr.startSync();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    CookieManager.getInstance().removeSessionCookie();
                    cookieManager.removeSessionCookie();
                    cookieSyncMngr.stopSync();
                    cookieSyncMngr.sync();
                    callback.onSuccess(null);
                }
            }
        }.execute();
    }

    /**
     * Screen contract: show(boolean) toggles the progress indicator, and getContext feeds the data
     * wipe.
     */
    public interface SupportView extends BaseView {
        Context getContext();

        void show(boolean b);
        void navigateToLogin();
        void show(FenvonixException error);
    }
}
