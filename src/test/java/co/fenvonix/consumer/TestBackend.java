package co.fenvonix.consumer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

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
