/*
 * Signs in with Facebook through LoginManager and reports progress and the user's display name to
 * a SocialProgressCallback. The constructor registers a login callback on this handler's own
 * CallbackManager, which only sees results that the host forwards through onActivityResult. login
 * shows progress and then either starts the Facebook login or, when a token and profile already
 * exist, calls updateUI. updateUI stores the user id that getCredential returns.
 */
package co.fenvonix.consumer.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.social.SocialHandler;
import co.fenvonix.consumer.ui.custom.text.SocialAnswerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookHandler implements SocialHandler {

    private final Context context;
    private CallbackManager callbackManager = CallbackManager.Factory.create();
    private SocialAnswerView.SocialProgressCallback callback;
    /**
     * Counts repeat logins made after a successful login that has no Profile loaded yet; logout
     * resets it to 0.
     */
    int loginRetryCount = 0;

    public FacebookHandler(final Context context) {
        this.context = context;
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Retry trace: successes with counts 0, 1 and 2 each call login again, and
                        // the fourth success with no profile reaches updateUI, whose name then
                        // falls back to the login_with_facebook string.
                        if (Profile.getCurrentProfile() == null && loginRetryCount < 3) {
                            login();
                            loginRetryCount++;
                        } else {
                            updateUI();
                        }

                    }

                    @Override
                    public void onCancel() {
                        // On cancel or error only the progress is hidden, and no id is stored.
                        if (callback != null) callback.show(false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (callback != null) callback.show(false);
                    }
                });
    }

    @Override
    public boolean isLoggedIn() {
        // Both a token and a profile are required, so a token without a profile counts as logged
        // out and makes login start the Facebook flow again.
        return (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null);
    }

    private void updateUI() {
        // The id is stored before the callback check, so it is kept even when no callback is set.
        facebookId = AccessToken.getCurrentAccessToken().getUserId();
        if (callback != null) {
            callback.show(false);
            String name = context.getString(R.string.login_with_facebook);
            if (Profile.getCurrentProfile() != null) {
                name = Profile.getCurrentProfile().getName();
            }
            callback.onLoginComplete(name);
        }
    }

    String facebookId;

    public void login() {
        if (callback != null) {
            callback.show(true);
        }
        if (!isLoggedIn()) {
            // context must be an Activity here, or the cast throws.
            LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
        } else {
            updateUI();
        }
    }

    public void logout() {
        LoginManager.getInstance().logOut();
        loginRetryCount = 0;
        // Cleared so that getCredential returns null after logout.
        facebookId = null;
        if (callback != null) callback.onLogoutComplete();
    }

    public String getCredential() {
        return facebookId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            // Without this forwarding, the login callback registered in the constructor never
            // fires.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void setSocialProgressCallback(SocialAnswerView.SocialProgressCallback callback) {
        this.callback = callback;
    }

}
