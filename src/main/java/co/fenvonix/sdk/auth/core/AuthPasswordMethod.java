/*
 * Puts the configuration's phone and password into a map body and enqueues AuthApi's login call
 * with it, so login returns at once and the outcome reaches the caller's ApiCallBack later through
 * AuthCallback.
 */
package co.fenvonix.sdk.auth.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.Token;

/**
 * Sign-in with the configuration's phone and password.
 */
public class AuthPasswordMethod extends AuthMethod {

    @Override
    public void login(Activity activity, LoginConfiguration configuration, ApiCallBack<Token> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", configuration.getPhone());
        body.put("password", configuration.getPassword());
        AuthApi.create().login(body).enqueue(new AuthCallback<>(callback));
    }
}
