package co.fenvonix.consumer.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import co.fenvonix.consumer.Config;
import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;

import com.fenvonix.common.network.AuthenticationInterceptor;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend's Retrofit services at the base URL of Config; the v2 services sit under
 * "v2/" of it. Every request carries the session token the auth SDK keeps at the time it is sent
 * ("Bearer token", empty when signed out) and the device headers of AuthenticationInterceptor.
 */
public class ServiceHelper {

    public static <S> S createService(Class<S> serviceClass) {
        return create(HttpUrl.get(Config.getApiBaseUrl()), serviceClass);
    }

    public static <S> S createV2Service(Class<S> serviceClass) {
        return create(HttpUrl.get(Config.getApiBaseUrl()).resolve("v2/"), serviceClass);
    }

    private static <S> S create(HttpUrl baseUrl, Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AuthenticationInterceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        String token = FenvonixAuthSdk.getInstance().getToken();
                        authToken = TextUtils.isEmpty(token) ? "" : "Bearer " + token;
                        return super.intercept(chain);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Retrofit posts callbacks to the main thread by itself only on a Dalvik VM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(new EnvelopeConverterFactory())
                .build()
                .create(serviceClass);
    }

    /**
     * The backend answers every call as {"data": ..., "messages": [...]}. A service method that
     * declares FenvonixJson<X> gets the whole envelope; any other declared type gets the envelope's
     * data converted to that type. Request bodies are plain Gson.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {
        private final GsonConverterFactory gson = GsonConverterFactory.create();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (TypeToken.get(type).getRawType() == FenvonixJson.class) {
                return gson.responseBodyConverter(type, annotations, retrofit);
            }
            Converter<ResponseBody, ?> envelope = gson.responseBodyConverter(
                    TypeToken.getParameterized(FenvonixJson.class, type).getType(), annotations, retrofit);
            return body -> ((FenvonixJson<?>) envelope.convert(body)).getData();
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
