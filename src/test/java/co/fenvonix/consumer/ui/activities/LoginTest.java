/*
 * Tests LoginOTPActivity, the phone page that the login screen's OTP button starts for a result.
 * setUp starts the backend, opens the login screen and captures that request. Each test builds the
 * phone page from the captured intent and drives it with the AuthScreens helpers, typing and
 * clicking. It then either checks dialogs and shown views, or returns the page's result to the
 * login screen to see which activity follows. Sent verification codes are read back from the
 * backend by full phone number. For a phone without an account, the SDK's own code screen is
 * driven in turn.
 */
package co.fenvonix.consumer.ui.activities;

import static co.fenvonix.consumer.ui.activities.AuthScreens.click;
import static co.fenvonix.consumer.ui.activities.AuthScreens.dialogText;
import static co.fenvonix.consumer.ui.activities.AuthScreens.open;
import static co.fenvonix.consumer.ui.activities.AuthScreens.returnResult;
import static co.fenvonix.consumer.ui.activities.AuthScreens.shown;
import static co.fenvonix.consumer.ui.activities.AuthScreens.started;
import static co.fenvonix.consumer.ui.activities.AuthScreens.startedForResult;
import static co.fenvonix.consumer.ui.activities.AuthScreens.text;
import static co.fenvonix.consumer.ui.activities.AuthScreens.type;
import static co.fenvonix.consumer.ui.activities.AuthScreens.verifyPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import stub.backend.Backend;

/**
 * Sign-in from the login screen's login button (LoginOTPActivity): phone and password, or a phone
 * alone, for which the backend tells the way (the password page, a code, or the phone-code screen).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Kept so tests can read the codes the backend sent.
     */
    private Backend backend;
    private LoginActivity login;
    /**
     * The request the OTP button started. The phone page is built from its intent, and the page's
     * result is returned against it.
     */
    private IntentForResult form;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        login = open(LoginActivity.class, new Intent());
        form = startedForResult(login, () -> click(login, R.id.btn_login_otp));
    }

    @Test
    public void phoneAndPasswordSignInLoadsTheProfileAndOpensHome() {
        LoginOTPActivity phonePage = open(LoginOTPActivity.class, form.intent);
        type(phonePage, R.id.et_phone, "081298765432");
        type(phonePage, R.id.et_password, "rahasia2");
        click(phonePage, R.id.btn_submit);
        TestBackend.idleUntil(phonePage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phonePage).getResultCode());

        Intent next = started(login, () -> returnResult(login, form, phonePage));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A successful phone-and-password sign-in opens home marked as a first-time login.
        assertTrue(next.getBooleanExtra("EXTRA_IS_FIRST_TIME_LOGIN", false));
    }

    @Test
    public void phonePageShowsWhyItCannotSignIn() {
        LoginOTPActivity phonePage = open(LoginOTPActivity.class, form.intent);
        // The password is typed first, so the only thing wrong at the first submit is the phone.
        type(phonePage, R.id.et_password, "rahasia2");
        // 12 digits after the leading 0: longer than a number with its dial code may be.
        type(phonePage, R.id.et_phone, "0812987654321");
        assertEquals(phonePage.getString(R.string.login_otp_warning_invalid_phone),
                dialogText(() -> click(phonePage, R.id.btn_submit)));

        // With a valid phone and a wrong password, the dialog shows the backend's message, not a
        // local warning.
        type(phonePage, R.id.et_phone, "081298765432");
        type(phonePage, R.id.et_password, "salah123");
        assertEquals("Wrong phone number or password", dialogText(() -> click(phonePage, R.id.btn_submit)));
        assertFalse(phonePage.isFinishing());
    }

    @Test
    public void countryCodeDialogSetsTheDialCodeOfTheNumber() {
        LoginOTPActivity phonePage = open(LoginOTPActivity.class, form.intent);
        // The dial code starts as Indonesia's +62.
        assertEquals("+62", text(phonePage, R.id.phone_prefix));

        click(phonePage, R.id.phone_prefix);
        // The country list dialog appears only after the click's work has run.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView countries = dialog.getListView();
        int curacao = -1;
        // The scan keeps the last position whose item is "Curaçao" and leaves -1 if there is none.
        for (int i = 0; i < countries.getCount(); i++) {
            if ("Curaçao".equals(countries.getItemAtPosition(i))) {
                curacao = i;
            }
        }
        countries.performItemClick(null, curacao, curacao);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> true);

        // Choosing Curaçao changes the prefix to +599.
        assertEquals("+599", text(phonePage, R.id.phone_prefix));
    }

    @Test
    public void temporaryPasswordOpensTheSetPasswordPage() {
        LoginOTPActivity phonePage = open(LoginOTPActivity.class, form.intent);
        type(phonePage, R.id.et_phone, "081311112222");
        type(phonePage, R.id.et_password, "sementara");
        click(phonePage, R.id.btn_submit);

        // A temporary password leads to the set-password form, with no old-password field and the
        // set title, and the page stays open.
        TestBackend.idleUntil(() -> shown(phonePage, R.id.new_password));
        assertFalse(shown(phonePage, R.id.old_password));
        assertEquals(phonePage.getString(R.string.password_title_set),
                phonePage.getSupportActionBar().getTitle().toString());
        assertFalse(phonePage.isFinishing());
    }

    @Test
    public void phoneWithoutPasswordGoesToThePasswordPageWhoseForgotLinkSignsInByASentCode() {
        LoginOTPActivity phonePage = phonePageWith("081298765432");
        click(phonePage, R.id.btn_submit);

        // Submitting the phone alone for this account shows the password-entry header, not a
        // second confirm field.
        TestBackend.idleUntil(() -> shown(phonePage, R.id.text_header));
        assertEquals(phonePage.getString(R.string.password_input), text(phonePage, R.id.text_header));
        assertFalse(shown(phonePage, R.id.et_password_confirm));

        click(phonePage, R.id.btn_forgot_password);
        TestBackend.idleUntil(() -> shown(phonePage, R.id.et_code));
        assertEquals(phonePage.getString(R.string.login_otp_verify_title),
                phonePage.getSupportActionBar().getTitle().toString());
        // Codes are read by the number with its dial code, so "081298765432" becomes
        // "6281298765432".
        String code = backend.lastCode("6281298765432");
        // The same code with its first digit changed.
        type(phonePage, R.id.et_code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        // The wrong code is checked as it is typed, without pressing submit, and the error text
        // appears in the page.
        TestBackend.idleUntil(() -> !text(phonePage, R.id.error).isEmpty());
        assertEquals("Wrong verification code", text(phonePage, R.id.error));

        // Once the code's time has run out, a new one is sent and signs in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // Four minutes of main-looper time outlast the code's validity, so resend is offered.
        assertTrue(shown(phonePage, R.id.btn_resend));
        click(phonePage, R.id.btn_resend);
        TestBackend.idleUntil(() -> !shown(phonePage, R.id.btn_resend));
        // The resent code is a different one.
        assertNotEquals(code, backend.lastCode("6281298765432"));
        // Typing the right code is enough to finish the page with RESULT_OK.
        type(phonePage, R.id.et_code, backend.lastCode("6281298765432"));
        TestBackend.idleUntil(phonePage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phonePage).getResultCode());
    }

    @Test
    public void passwordPageSignsInAnAccountWithAPassword() {
        LoginOTPActivity phonePage = phonePageWith("081234567890");
        click(phonePage, R.id.btn_submit);
        TestBackend.idleUntil(() -> shown(phonePage, R.id.text_header));

        // Submitting an empty password shows the empty-password dialog and does not sign in.
        assertEquals(phonePage.getString(R.string.password_empty),
                dialogText(() -> click(phonePage, R.id.btn_submit)));
        type(phonePage, R.id.et_password, "rahasia1");
        click(phonePage, R.id.btn_submit);
        TestBackend.idleUntil(phonePage::isFinishing);

        Intent next = started(login, () -> returnResult(login, form, phonePage));
        // For this account, signing in on the password page is followed by registration rather
        // than home.
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void phoneWithoutAccountIsVerifiedByThePhoneCodeScreenThenSetsAPassword() {
        LoginOTPActivity phonePage = phonePageWith("085700000201");

        // For a phone with no account, submit starts the SDK code screen for a result.
        IntentForResult request = startedForResult(phonePage, () -> click(phonePage, R.id.btn_submit));
        co.fenvonix.sdk.auth.view.LoginOTPActivity codeScreen =
                open(co.fenvonix.sdk.auth.view.LoginOTPActivity.class, request.intent);
        // The code screen is given the number with its "+62" dial code.
        verifyPhone(codeScreen, "+6285700000201", null);
        assertTrue(codeScreen.isFinishing());
        // The code screen's result is handed back to the phone page under its request, after which
        // the set-password form appears.
        returnResult(phonePage, request, codeScreen);

        TestBackend.idleUntil(() -> shown(phonePage, R.id.new_password));
        assertFalse(shown(phonePage, R.id.old_password));
    }

    /**
     * The phone page with phone typed and no password. Coming back to the page (here: pause and
     * resume) enables submit for a valid phone alone.
     */
    private LoginOTPActivity phonePageWith(String phone) {
        // The controller is kept so the built page can be paused and resumed.
        ActivityController<LoginOTPActivity> controller =
                Robolectric.buildActivity(LoginOTPActivity.class, form.intent).setup();
        type(controller.get(), R.id.et_phone, phone);
        // Per the method comment, the pause and resume enable submit for a valid phone with no
        // password.
        controller.pause().resume();
        return controller.get();
    }
}
