/*
 * Adds four headers to each outgoing OkHttp request: the stored auth token, a language chosen from
 * the default locale, a JSON content type and a device code read from preferences.
 */
package com.fenvonix.common.network;

import android.text.TextUtils;

import com.fenvonix.common.PreferenceUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor{

    public static final String FENVONIX_DEVICE_ID = "FENVONIX_DEVICE_ID";
    protected String authToken;

    public AuthenticationInterceptor() {
        // The Authorization header is still added, with an empty value.
        authToken = "";
    }
    public AuthenticationInterceptor(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String locale = Locale.getDefault().toString();
        String acceptLanguage;
        // Locale.toString gives forms like "in_ID"; an empty locale or Indonesian-Indonesia
        // selects in-ID, and every other locale, such as "en_GB", falls back to en-US.
        if (TextUtils.isEmpty(locale) || "in-ID".equalsIgnoreCase(locale) || "in_ID".equalsIgnoreCase(locale)) {
            acceptLanguage = "in-ID";
        } else {
            acceptLanguage = "en-US";
        }
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
        // Read on each request, so a newly stored code applies from the next call; an unset code
        // is sent as an empty header.
        String deviceId = preferenceUtils.getString("PREF_DEVICE_CODE", "");
        Request original = chain.request();

        // addHeader appends, so headers of the same name already on the request stay alongside
        // these.
        Request.Builder builder = original.newBuilder()
                .addHeader("Authorization", authToken)
                .addHeader("Accept-Language", acceptLanguage)
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("X-fenvoNix-Device", deviceId);

        Request request = builder.build();
        return chain.proceed(request);
    }
}
