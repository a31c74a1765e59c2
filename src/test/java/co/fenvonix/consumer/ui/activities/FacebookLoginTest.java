/*
 * Tests sign-in through the login screen's social login button. The button starts an external
 * login screen for a result, and each test answers that request directly. A system property picks
 * the user id that sign-in reports. A known id leads to the home screen and an unknown one to
 * registration, while a cancelled result shows an error dialog. The property is cleared after each
 * test so one test's id cannot carry into the next.
 */
package co.fenvonix.consumer.ui.activities;

import static co.fenvonix.consumer.ui.activities.AuthScreens.click;
import static co.fenvonix.consumer.ui.activities.AuthScreens.dialogText;
import static co.fenvonix.consumer.ui.activities.AuthScreens.open;
import static co.fenvonix.consumer.ui.activities.AuthScreens.started;
import static co.fenvonix.consumer.ui.activities.AuthScreens.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;

/** Facebook sign-in from the login screen, then the backend's account of that Facebook identity. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    /**
     * Rebuilt before every test from a plain intent.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        login = open(LoginActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.facebook.userId");
    }

    @Test
    public void knownIdentityOpensTheHomeOfItsAccount() {
        System.setProperty("stub.facebook.userId", "100000000000001");
        assertEquals(HomeActivity.class.getName(), signIn().getComponent().getClassName());
    }

    @Test
    public void newIdentityStartsOnboardingOfItsNewAccount() {
        // This id differs from the one the known-identity test uses, and sign-in here leads to
        // registration instead of home.
        System.setProperty("stub.facebook.userId", "100000000000501");
        assertEquals(RegistrationActivity.class.getName(), signIn().getComponent().getClassName());
    }

    @Test
    public void cancelledFacebookLoginShowsWhy() {
        IntentForResult facebook = startedForResult(login, () -> click(login, R.id.btn_login_facebook));
        String message = dialogText(
                () -> shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null));
        // The dialog text is the SDK's cancelled message with "502 " in front of it.
        assertEquals("502 " + login.getString(co.fenvonix.sdk.auth.R.string.sdk_auth_login_cancelled), message);
    }

    /** The Facebook button; the Facebook login screen hands back the identity it carries. */
    private Intent signIn() {
        IntentForResult facebook = startedForResult(login, () -> click(login, R.id.btn_login_facebook));
        // The request's own intent is passed back as the result data. The helper started returns
        // the intent of whatever the login screen starts next.
        return started(login,
                () -> shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, facebook.intent));
    }
}
