/*
 * Sends real Retrofit calls to the test backend and runs the main looper until a FenvonixCallback
 * answers, checking one unwrapped success and one error status. Each callback stores whatever it
 * gets, data or exception, in one shared slot, and the test then casts it to the type it expects.
 */
package co.fenvonix.consumer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.models.ValidateUserResponse;
import co.fenvonix.consumer.network.api.LoginApi;
import co.fenvonix.consumer.network.api.UserApi;
import retrofit2.Call;

/** Every answer of the backend comes in one envelope; the callbacks hand on its data or its first message. */
@RunWith(RobolectricTestRunner.class)
public class FenvonixCallbackTest {

    /**
     * JUnit builds a fresh instance for each test, so the slot starts null every time and
     * idleUntil can poll it for non-null.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void envelopeIsUnwrappedToItsData() {
        // The assertions fix what the backend holds for this number: an account that signs in by
        // password and is not new.
        ServiceHelper.createService(LoginApi.class).validateUser("6281234567890", null)
                .enqueue(new FenvonixCallback<ValidateUserResponse>() {
                    @Override
                    public void onSuccess(ValidateUserResponse data) {
                        result.set(data);
                    }

                    @Override
                    public void onFail(Call<ValidateUserResponse> call, FenvonixException e) {
                        result.set(e);
                    }
                });
        TestBackend.idleUntil(() -> result.get() != null);

        // If onFail stored an exception instead, this cast throws ClassCastException and the test
        // fails there.
        ValidateUserResponse answer = (ValidateUserResponse) result.get();
        assertEquals("PASSWORD", answer.getAuthType());
        assertFalse(answer.isNew());
    }

    @Test
    public void errorStatusReachesOnFailWithItsCodeAndFirstMessage() {
        // Nothing in this class signs in; the profile request comes back with status 401, and the
        // callback passes that code and the envelope's first message to onFail.
        ServiceHelper.createService(UserApi.class).getProfile("status")
                .enqueue(new FenvonixCallbackV2<User>(null) {
                    @Override
                    public void onSuccess(User data) {
                        result.set(data);
                    }

                    @Override
                    public void onFail(Call<User> call, FenvonixException e) {
                        result.set(e);
                    }
                });
        TestBackend.idleUntil(() -> result.get() != null);

        FenvonixException error = (FenvonixException) result.get();
        assertEquals(401, error.getErrorCode());
        assertEquals("Your session has ended, please sign in again", error.getErrorMessage());
    }
}
