/*
 * Tests sign-up across two classes that share a simple name: the sdk's LoginOTPActivity asks for
 * the phone and code, and the app's LoginOTPActivity sets the password. setUp opens the login
 * screen and clicks sign-up, and the intent started for result by that click opens the code screen
 * in both tests. Results are passed back to the login screen by hand through returnResult. The
 * login screen's next intent then shows where the flow goes.
 */
package co.fenvonix.consumer.ui.activities;

import static co.fenvonix.consumer.ui.activities.AuthScreens.click;
import static co.fenvonix.consumer.ui.activities.AuthScreens.open;
import static co.fenvonix.consumer.ui.activities.AuthScreens.returnResult;
import static co.fenvonix.consumer.ui.activities.AuthScreens.started;
import static co.fenvonix.consumer.ui.activities.AuthScreens.startedForResult;
import static co.fenvonix.consumer.ui.activities.AuthScreens.text;
import static co.fenvonix.consumer.ui.activities.AuthScreens.type;
import static co.fenvonix.consumer.ui.activities.AuthScreens.verifyPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;

/** Sign-up: the login screen's sign-up button, the sdk's phone-code screen, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private LoginActivity login;
    /**
     * Filled in setUp from the sign-up click. Its intent opens every code screen in this class,
     * including the second one in the error test.
     */
    private IntentForResult request;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        login = open(LoginActivity.class, new Intent());
        request = startedForResult(login, () -> click(login, R.id.btn_sign_up));
    }

    @Test
    public void newPhoneIsVerifiedSetsAPasswordAndStartsOnboarding() {
        // Fully qualified because the unqualified LoginOTPActivity in this package is the app's
        // own password screen, a different class.
        co.fenvonix.sdk.auth.view.LoginOTPActivity codeScreen =
                open(co.fenvonix.sdk.auth.view.LoginOTPActivity.class, request.intent);
        verifyPhone(codeScreen, "+6285700000301", null);

        IntentForResult setPassword = startedForResult(login, () -> returnResult(login, request, codeScreen));
        // After the code screen's result comes back, the login screen must ask the app's
        // LoginOTPActivity to force a new password.
        assertTrue(setPassword.intent.getBooleanExtra(LoginOTPActivity.FORCE_SET_PASSWORD, false));
        LoginOTPActivity passwordPage = open(LoginOTPActivity.class, setPassword.intent);
        type(passwordPage, R.id.new_password, "rahasia3");
        type(passwordPage, R.id.confirm_new_password, "rahasia3");
        click(passwordPage, R.id.btn_submit);
        // Submitting the password finishes the page only after work that is not done at once, so
        // the test waits for finishing instead of asserting right away.
        TestBackend.idleUntil(passwordPage::isFinishing);

        // The password page's result is what leads the login screen to start onboarding, which
        // here is RegistrationActivity.
        Intent next = started(login, () -> returnResult(login, setPassword, passwordPage));
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void phoneCodeScreenShowsAWrongPhoneOrCode() {
        co.fenvonix.sdk.auth.view.LoginOTPActivity codeScreen =
                open(co.fenvonix.sdk.auth.view.LoginOTPActivity.class, request.intent);
        // "+6212" must be rejected before any code is sent, with the sdk's invalid-phone message
        // in the error view.
        type(codeScreen, R.id.et_phone, "+6212");
        click(codeScreen, R.id.btn_send_code);
        assertEquals(codeScreen.getString(R.string.sdk_auth_invalid_phone), text(codeScreen, R.id.tv_error));

        // A phone verified before on this device does not stand in for a wrong code.
        verifyPhone(codeScreen, "+6285700000302", null);
        // Verifying with no code finishes the first screen, so a second code screen is opened from
        // the same request intent for the wrong-code case.
        assertTrue(codeScreen.isFinishing());
        co.fenvonix.sdk.auth.view.LoginOTPActivity again =
                open(co.fenvonix.sdk.auth.view.LoginOTPActivity.class, request.intent);
        // A wrong code leaves the error shown and the screen open, so the user can retry.
        verifyPhone(again, "+6285700000303", "000000");
        assertEquals(again.getString(R.string.login_otp_invalid_otp), text(again, R.id.tv_error));
        assertFalse(again.isFinishing());
    }
}
