/*
 * Builds a Retrofit implementation of a service interface with Gson conversion, an RxJava call
 * adapter, callbacks posted to the Android main thread, 60-second read and write timeouts, full
 * body logging and an authentication interceptor.
 */
package com.fenvonix.common.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceHelper {
	
	public static final String API_BASE_URL = "https://api.mock-backend.example";

    public static <S> S createService(Class<S> serviceClass) {
        // Uses the default base URL and an interceptor whose Authorization header is empty.
        return createService(API_BASE_URL, serviceClass);
    }

    public static <S> S createService(String apiBaseUrl, Class<S> serviceClass) {
        return createService(apiBaseUrl, new AuthenticationInterceptor(""), serviceClass);
    }
	
	/**
	 * Each call builds a new OkHttpClient and Retrofit instance; nothing is cached or shared
	 * between services.
	 */
	public static <S> S createService(String apiBaseUrl, AuthenticationInterceptor authenticationInterceptor, Class<S> serviceClass) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Gson gson = new GsonBuilder().create();

        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                // Retrofit posts callbacks to the main thread by itself only on a Dalvik VM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(converterFactory);

        // The connect timeout is left at OkHttp's default.
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added, so the logger records each
        // request before the authentication interceptor adds its headers.
        httpClient.addInterceptor(logging);
        httpClient.addInterceptor(authenticationInterceptor);
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }
}
