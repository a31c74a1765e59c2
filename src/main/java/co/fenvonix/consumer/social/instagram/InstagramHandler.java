/*
 * Signs in through InstagramLogin and keeps the session's username as the credential. login shows
 * progress, creates a new InstagramLogin on each call and hands it a callback. A fresh login and
 * an existing one both store the username and report the session name, while a failure only hides
 * progress. logout logs out of the most recent InstagramLogin, wipes WebView cookies and clears
 * the username. onActivityResult does nothing, because results come back through the login
 * callback.
 */
package co.fenvonix.consumer.social.instagram;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import co.fenvonix.consumer.social.SocialHandler;
import co.fenvonix.consumer.ui.custom.text.SocialAnswerView;

import timber.log.Timber;

public class InstagramHandler implements SocialHandler {

    /**
     * Username of the current session; null before login and after logout.
     */
    String authId;

    private final Context context;
    private InstagramLogin instagram;

    private SocialAnswerView.SocialProgressCallback callback;


    public InstagramHandler(Context context) {
        this.context = context;
    }

    @Override
    public void login() {

        if (callback != null)
            callback.show(true);

        // A new instance is made on each login, and logout reaches only the latest one.
        instagram = new InstagramLogin(context);

        instagram.logIn(new InstagramLogin.InstagramLoginCallback() {
            @Override
            public void onLogin(int id, InstagramSession s) {
                authId = s.getUsername();
                if (callback != null) {
                    callback.onLoginComplete(s.getName());
                    callback.show(false);
                }
            }

            @Override
            public void onAlreadyLogin(int id, InstagramSession s) {
                if (callback != null) {
                    callback.show(false);
                    callback.onLoginComplete(s.getName());
                }
                authId = s.getUsername();
            }

            @Override
            public void onFailed(String msg) {
                if (callback != null)
                    callback.show(false);

            }
        });
    }

    /**
     * Clears every WebView cookie in the app, not only Instagram's, so the next login starts
     * without an earlier web session.
     */
    public static void clearCookies(Context context) {
        // Below API 22 cookies are cleared through a CookieSyncManager instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Timber.d("Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager cookieManager = CookieManager.getInstance();
            // A null callback means no notice when removal finishes; flush writes the change to
            // persistent storage.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            Timber.d("Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            // Removal runs between startSync and stopSync, and the final sync pushes the cleared
            // state to storage.
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    public void logout() {
        if (instagram != null)
            instagram.logOut();
        // Cookies are cleared even when no login has run in this handler.
        clearCookies(context);
        authId = null;
        callback.onLogoutComplete();
    }

    @Override
    public String getCredential() {
        return authId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setSocialProgressCallback(SocialAnswerView.SocialProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(authId);
    }
}
