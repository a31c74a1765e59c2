/*
 * Checks where the manifest's launcher screen hands over, with no session, with a valid session
 * and with a token the backend does not know. launch() starts whichever activity the package
 * manager reports as the launcher. It waits for that activity to finish and returns the intent it
 * started, which each test compares against LoginActivity, RegistrationActivity or HomeActivity.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.fenvonix.common.PreferenceUtils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void launcherWithNoSessionOpensTheLoginScreen() throws Exception {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The login screen must really build, with its phone-code login button present.
        assertNotNull(login.findViewById(R.id.btn_login_otp));
    }

    @Test
    public void launcherWithASessionOpensOnboardingOrHomeByTheProfileStatus() throws Exception {
        // Two accounts whose profiles differ decide between onboarding and home. Each signIn
        // replaces the session before launch runs again.
        TestBackend.signIn("6281234567890", "rahasia1");
        assertEquals(RegistrationActivity.class.getName(), launch().getComponent().getClassName());

        TestBackend.signIn("6281298765432", "rahasia2");
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launcherWithASessionTheBackendNoLongerHasOpensTheLoginScreen() throws Exception {
        // A token saved straight into preferences, with no sign-in behind it, so the backend
        // rejects it and the launcher must fall back to login.
        PreferenceUtils.saveString(FenvonixAuthSdk.PREF_AUTH_TOKEN, "0123456789abcdef");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** Starts the manifest's launcher and returns the screen it hands over to. */
    private static Intent launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest instead of being named, so the test follows
        // whichever activity is declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        // The splash screen hands over only after its own checks finish. getNextStartedActivity is
        // read once it finishes, and it returns null if nothing was started.
        TestBackend.idleUntil(splash::isFinishing);
        return shadow.getNextStartedActivity();
    }
}
