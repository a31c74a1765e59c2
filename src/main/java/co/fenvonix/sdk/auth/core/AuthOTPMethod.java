package co.fenvonix.sdk.auth.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.Token;

/**
 * Sign-in with a one-time code: the configuration's OTP and the token of the request that sent it.
 */
public class AuthOTPMethod extends AuthMethod {

    @Override
    public void login(Activity activity, LoginConfiguration configuration, ApiCallBack<Token> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("token", configuration.getToken());
        body.put("otp", configuration.getOTP());
        AuthApi.create().verifyOTP(body).enqueue(new AuthCallback<>(callback));
    }
}
