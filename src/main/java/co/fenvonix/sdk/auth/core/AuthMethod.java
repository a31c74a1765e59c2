package co.fenvonix.sdk.auth.core;

import android.app.Activity;
import android.content.Intent;

import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.Token;

/**
 * One way of signing in. Methods that start a screen get its result through onActivityResult.
 */
public abstract class AuthMethod {

    public abstract void login(Activity activity, LoginConfiguration configuration, ApiCallBack<Token> callback);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
