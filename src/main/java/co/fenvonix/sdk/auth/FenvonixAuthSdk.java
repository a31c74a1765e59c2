package co.fenvonix.sdk.auth;

import android.app.Activity;
import android.content.Intent;

import com.fenvonix.common.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import co.fenvonix.sdk.auth.core.AuthApi;
import co.fenvonix.sdk.auth.core.AuthCallback;
import co.fenvonix.sdk.auth.core.AuthMethod;
import co.fenvonix.sdk.auth.core.LoginConfiguration;
import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.FenvonixCallback;
import co.fenvonix.sdk.auth.core.models.FenvonixException;
import co.fenvonix.sdk.auth.core.models.LoginException;
import co.fenvonix.sdk.auth.core.models.OTP;
import co.fenvonix.sdk.auth.core.models.Token;

/**
 * Sign-in entry point. It keeps the session token of the last sign-in in PreferenceUtils under
 * PREF_AUTH_TOKEN (read it with getToken) until logout or PreferenceUtils.clearAll.
 */
public class FenvonixAuthSdk {

    public static final String PREF_AUTH_TOKEN = "PREF_AUTH_TOKEN";

    private static FenvonixAuthSdk instance;

    /**
     * The method of the last login, which gets the activity results the hosts forward.
     */
    private AuthMethod currentMethod;

    public static synchronized FenvonixAuthSdk getInstance() {
        if (instance == null) {
            instance = new FenvonixAuthSdk();
        }
        return instance;
    }

    /**
     * Keeps the token of a successful sign-in before passing the result on.
     */
    public void login(Activity activity, AuthMethod method, LoginConfiguration configuration, final ApiCallBack<Token> callback) {
        currentMethod = method;
        method.login(activity, configuration, new ApiCallBack<Token>() {
            @Override
            public void onSuccess(int statusCode, Token data) {
                if (data != null) {
                    PreferenceUtils.saveString(PREF_AUTH_TOKEN, data.getToken());
                }
                callback.onSuccess(statusCode, data);
            }

            @Override
            public void onFailed(LoginException error) {
                callback.onFailed(error);
            }
        });
    }

    /**
     * Sends a sign-in code to target (a phone or an e-mail).
     */
    public void requestOTP(String target, FenvonixCallback<OTP> callback) {
        requestOTP(target, null, callback);
    }

    /**
     * Sends a code to phone for purpose (e.g. "CONFIRMATION" of an answer).
     */
    public void requestOTP(String phone, String purpose, final FenvonixCallback<OTP> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("target", phone);
        body.put("purpose", purpose);
        AuthApi.create().requestOTP(body).enqueue(new AuthCallback<>(new ApiCallBack<OTP>() {
            @Override
            public void onSuccess(int statusCode, OTP data) {
                callback.onSuccess(statusCode, data);
            }

            @Override
            public void onFailed(LoginException error) {
                callback.onFail(null, new FenvonixException(error.getErrorCode(), error.getErrorMessage()));
            }
        }));
    }

    /**
     * Ends the session at the backend, then forgets the token. force forgets it without asking
     * the backend, for when the backend logout failed.
     */
    public void logout(boolean force, final ApiCallBack callback) {
        if (force) {
            PreferenceUtils.saveString(PREF_AUTH_TOKEN, null);
            callback.onSuccess(200, null);
            return;
        }
        AuthApi.create().logout().enqueue(new AuthCallback<>(new ApiCallBack<Object>() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                PreferenceUtils.saveString(PREF_AUTH_TOKEN, null);
                callback.onSuccess(statusCode, data);
            }

            @Override
            public void onFailed(LoginException error) {
                callback.onFailed(error);
            }
        }));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentMethod != null) {
            currentMethod.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getToken() {
        return PreferenceUtils.getString(PREF_AUTH_TOKEN, null);
    }
}
