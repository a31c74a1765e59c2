package co.fenvonix.sdk.auth.core;

import android.text.TextUtils;

import com.fenvonix.common.network.AuthenticationInterceptor;
import com.fenvonix.common.network.JsonWrapper;
import com.fenvonix.common.network.ServiceHelper;

import java.util.Map;

import co.fenvonix.consumer.Config;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;
import co.fenvonix.sdk.auth.core.models.OTP;
import co.fenvonix.sdk.auth.core.models.Token;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The lender backend's sign-in endpoints. Answers come as {"data": ..., "messages": [...]}, errors
 * as {"messages": [...]}.
 */
public interface AuthApi {

    /** {phone, password} -> Token; 200 signed in, 201 signed in but a new password must be set. */
    @POST("auth/login")
    Call<JsonWrapper<Token>> login(@Body Map<String, String> body);

    /** {target, purpose} -> OTP; purpose is left out for a sign-in code. */
    @POST("auth/otp")
    Call<JsonWrapper<OTP>> requestOTP(@Body Map<String, String> body);

    /** {token, otp} -> Token. */
    @POST("auth/otp/verify")
    Call<JsonWrapper<Token>> verifyOTP(@Body Map<String, String> body);

    /** {idToken} of a verified phone -> Token; 200 signed in, 201 the account has no password yet. */
    @POST("auth/phone")
    Call<JsonWrapper<Token>> loginPhone(@Body Map<String, String> body);

    /** {facebookId} -> Token of the user with that identity; 200 or 201 as for auth/phone. */
    @POST("auth/facebook")
    Call<JsonWrapper<Token>> loginFacebook(@Body Map<String, String> body);

    /** Ends the session of the Authorization header. */
    @POST("auth/logout")
    Call<JsonWrapper<Object>> logout();

    /**
     * Sends the kept session token, if any, as "Bearer token".
     */
    static AuthApi create() {
        String token = FenvonixAuthSdk.getInstance().getToken();
        return ServiceHelper.createService(Config.INSTANCE.getApiBaseUrl(),
                new AuthenticationInterceptor(TextUtils.isEmpty(token) ? "" : "Bearer " + token),
                AuthApi.class);
    }
}
