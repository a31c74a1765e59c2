package co.fenvonix.consumer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvonix.common.PreferenceUtils;
import com.fenvonix.common.map.MapUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.backend.Backend;

/** Starts the backend stand-in once and points the app at it; runs the main looper while answers arrive. */
public final class TestBackend {

    private static Backend backend;
    private static int newCustomers;

    private TestBackend() {
    }

    public static Backend start() throws IOException {
        if (backend == null) {
            backend = Backend.start();
        }
        Config.setApiBaseUrl(backend.baseUrl());
        MapUtils.setPlaceApiBaseUrl(backend.baseUrl());
        // A butterknife click ignores further clicks until the re-enabling it posts has run; a test
        // that ends before the main looper runs it would leave the clicks of later tests ignored.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** Leaves the app signed in as the login screen would: the auth SDK keeps the session token. */
    public static void signIn(String phone, String password) throws Exception {
        RequestBody body = RequestBody.create(MediaType.get("application/json"),
                new JSONObject().put("phone", phone).put("password", password).toString());
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(start().baseUrl() + "auth/login").post(body).build()).execute()) {
            String token = new JSONObject(response.body().string()).getJSONObject("data").getString("token");
            PreferenceUtils.saveString(FenvonixAuthSdk.PREF_AUTH_TOKEN, token);
        }
    }

    /**
     * Leaves the app signed in as a new customer with that phone (digits with the country code),
     * as after a sign-up by phone code: the code the backend sends is read and confirmed.
     */
    public static void signUp(String phone) throws Exception {
        JSONObject otp = post("auth/otp", new JSONObject().put("target", phone));
        JSONObject token = post("auth/otp/verify", new JSONObject()
                .put("token", otp.getString("token")).put("otp", backend.lastCode(phone)));
        PreferenceUtils.saveString(FenvonixAuthSdk.PREF_AUTH_TOKEN, token.getString("token"));
    }

    /** Signs up a new customer whose phone, after that prefix, no other customer of this run has. */
    public static void signUpNew(String prefix) throws Exception {
        signUp(prefix + String.format("%08d", ++newCustomers));
    }

    private static JSONObject post(String path, JSONObject json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.get("application/json"), json.toString());
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(start().baseUrl() + path).post(body).build()).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data");
        }
    }

    /** Network answers come on OkHttp's threads and are posted to the main looper. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
