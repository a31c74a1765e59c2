/*
 * Runs the Facebook login flow, then trades the resulting identity for a backend token: login
 * registers handlers and opens the Facebook screen, and the host's forwarded activity result
 * drives those handlers through callbackManager.
 */
package co.fenvonix.sdk.auth.core;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import co.fenvonix.sdk.auth.R;
import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.LoginException;
import co.fenvonix.sdk.auth.core.models.Token;

/**
 * Facebook sign-in, then the backend's user for that Facebook identity. The host activity must
 * forward its results to onActivityResult; a cancelled Facebook login fails with 502.
 */
public class AuthFacebookMethod extends AuthMethod {

    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public void login(final Activity activity, LoginConfiguration configuration, final ApiCallBack<Token> callback) {
        // The handlers are tied to callbackManager, so they fire only when onActivityResult passes
        // the Facebook result through it.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Map<String, String> body = new HashMap<>();
                // The backend receives only the Facebook user id read from the current access
                // token; AuthCallback carries the answer's 200 or 201 status on to callback.
                body.put("facebookId", AccessToken.getCurrentAccessToken().getUserId());
                AuthApi.create().loginFacebook(body).enqueue(new AuthCallback<>(callback));
            }

            @Override
            public void onCancel() {
                // Cancel uses 502, the same code the phone method gives for a closed screen, so
                // hosts can treat both alike.
                callback.onFailed(new LoginException(502, activity.getString(R.string.sdk_auth_login_cancelled)));
            }

            @Override
            public void onError(FacebookException exception) {
                // A Facebook error has no HTTP status, so it reports 0 with the exception's
                // message.
                callback.onFailed(new LoginException(0, exception.getMessage()));
            }
        });
        // Asks for the public profile and e-mail; the configuration argument is not used by this
        // method.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
