package co.fenvonix.consumer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvonix.common.PreferenceUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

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

    private TestBackend() {
    }

    public static Backend start() throws IOException {
        if (backend == null) {
            backend = Backend.start();
        }
        Config.setApiBaseUrl(backend.baseUrl());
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
