// Stand-in for Facebook's LoginManager. The login screen's intent carries the user from the settings
// stub.facebook.userId / stub.facebook.name; handed back as the activity result
// (RESULT_OK, request code FacebookSdk.getCallbackRequestCodeOffset()) it becomes the current token and
// profile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_NAME = "name";

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(FacebookSdk.getCallbackRequestCodeOffset(),
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    /**
     * The permissions argument is ignored here, and the user comes from system properties through
     * the intent. The Facebook SDK instead asks the user to grant the listed permissions on its
     * login screen.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .putExtra(EXTRA_USER_ID, System.getProperty("stub.facebook.userId", "100000000000001"))
                .putExtra(EXTRA_NAME, System.getProperty("stub.facebook.name", "Tester"));
        activity.startActivityForResult(intent, FacebookSdk.getCallbackRequestCodeOffset());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_USER_ID) == null) {
            callback.onError(new FacebookException("Login failed"));
        } else {
            AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra(EXTRA_USER_ID)));
            Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_NAME)));
            callback.onSuccess(new LoginResult());
        }
        return true;
    }
}
