/*
 * Checks both password flows of the phone page end to end under Robolectric. One test resets a
 * forgotten password after a phone code, one changes the password from the support menu, and one
 * covers the change form's messages. Screens are opened and driven through the AuthScreens
 * helpers. The Backend from TestBackend.start() serves the app and also takes direct OkHttp calls
 * from this class. newAccount() sets up an account with a code request, a code check and a
 * password reset. signInStatus() then shows which password the backend accepts through the login
 * status code.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.backend.Backend;

/** Forgot password on the phone page (reset after a phone code); change password from the support menu. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Kept from setUp so newAccount() can read the issued phone code, and every direct request
     * builds its URL from baseUrl().
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void forgotPasswordIsResetAfterThePhoneCode() throws Exception {
        newAccount("6285700000401", "lama1234");
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The login page's code button starts the phone page for a result, and that same intent
        // opens the page here.
        IntentForResult form = startedForResult(login, () -> click(login, R.id.btn_login_otp));
        LoginOTPActivity phonePage = open(LoginOTPActivity.class, form.intent);
        // The phone is typed with a leading 0, while the code screen below is verified with the
        // +62 form of the same number.
        type(phonePage, R.id.et_phone, "085700000401");

        // Forgot password starts the code screen for a result. returnResult hands its outcome back
        // to the phone page, which must then show the new-password field without the old-password
        // field.
        IntentForResult request = startedForResult(phonePage, () -> click(phonePage, R.id.btn_forgot_password));
        co.fenvonix.sdk.auth.view.LoginOTPActivity codeScreen =
                open(co.fenvonix.sdk.auth.view.LoginOTPActivity.class, request.intent);
        verifyPhone(codeScreen, "+6285700000401", null);
        returnResult(phonePage, request, codeScreen);
        TestBackend.idleUntil(() -> shown(phonePage, R.id.new_password));
        assertFalse(shown(phonePage, R.id.old_password));

        type(phonePage, R.id.new_password, "baru1234");
        type(phonePage, R.id.confirm_new_password, "baru1234");
        click(phonePage, R.id.btn_submit);
        TestBackend.idleUntil(phonePage::isFinishing);
        // The page must finish with RESULT_OK; then the backend must refuse the old password with
        // 400 and accept the new one with 200.
        assertEquals(Activity.RESULT_OK, shadowOf(phonePage).getResultCode());
        assertEquals(400, signInStatus("6285700000401", "lama1234"));
        assertEquals(200, signInStatus("6285700000401", "baru1234"));
    }

    @Test
    public void passwordIsChangedFromTheSupportMenu() throws Exception {
        newAccount("6285700000402", "lama1234");
        TestBackend.signIn("6285700000402", "lama1234");
        SupportActivity support = open(SupportActivity.class, new Intent());
        RecyclerView menu = support.findViewById(R.id.recycle_view);
        // Waits until the menu has bound position 2, the entry tapped next to start the change
        // form.
        TestBackend.idleUntil(() -> menu.findViewHolderForAdapterPosition(2) != null);

        Intent form = started(support, () -> menu.findViewHolderForAdapterPosition(2).itemView.performClick());
        // With FORCE_UPDATE_PASSWORD set, the phone page acts as the change form, whose header is
        // the change notice.
        assertTrue(form.getBooleanExtra(LoginOTPActivity.FORCE_UPDATE_PASSWORD, false));
        LoginOTPActivity page = open(LoginOTPActivity.class, form);
        assertEquals(page.getString(R.string.password_change_notice), text(page, R.id.text_header));
        type(page, R.id.old_password, "lama1234");
        type(page, R.id.new_password, "baru1234");
        type(page, R.id.confirm_new_password, "baru1234");
        // dialogText runs the click and returns the dialog's message, here the success text.
        assertEquals(page.getString(R.string.password_have_change), dialogText(() -> click(page, R.id.btn_submit)));

        Dialog done = ShadowDialog.getLatestDialog();
        // The page finishes only after the success dialog's first button is tapped; the passwords
        // are checked against the backend after that.
        done.findViewById(co.fenvonix.ui.R.id.rounded_dialog_first_button).performClick();
        TestBackend.idleUntil(page::isFinishing);
        assertEquals(400, signInStatus("6285700000402", "lama1234"));
        assertEquals(200, signInStatus("6285700000402", "baru1234"));
    }

    @Test
    public void changePasswordPageShowsWhatIsWrong() throws Exception {
        TestBackend.signIn("6281298765432", "rahasia2");
        // Opened directly with the change flag, without going through the support menu.
        Intent form = new Intent(RuntimeEnvironment.getApplication(), LoginOTPActivity.class)
                .putExtra(LoginOTPActivity.FORCE_UPDATE_PASSWORD, true);
        LoginOTPActivity page = open(LoginOTPActivity.class, form);

        type(page, R.id.new_password, "baru1234");
        type(page, R.id.confirm_new_password, "baru1234");
        // Each submit corrects only the field the previous message named. This shows the checks
        // run in order: old password present, new password not empty, confirmation matching, and
        // only then the backend, whose refusal text is shown.
        assertEquals(page.getString(R.string.password_enter_old), dialogText(() -> click(page, R.id.btn_submit)));
        type(page, R.id.old_password, "salah123");
        type(page, R.id.new_password, "");
        assertEquals(page.getString(R.string.password_empty), dialogText(() -> click(page, R.id.btn_submit)));
        type(page, R.id.new_password, "baru1234");
        type(page, R.id.confirm_new_password, "baru4321");
        assertEquals(page.getString(R.string.password_match), dialogText(() -> click(page, R.id.btn_submit)));
        type(page, R.id.confirm_new_password, "baru1234");
        assertEquals("The old password is wrong", dialogText(() -> click(page, R.id.btn_submit)));
        // After four refused submits the page must still be open.
        assertFalse(page.isFinishing());
    }

    /** An account of phone with password, made as the backend makes one: a phone code, then a password. */
    private void newAccount(String phone, String password) throws Exception {
        // Requests a phone code; data.token in the reply identifies the request, and lastCode
        // gives the code the backend issued for that phone.
        JSONObject otp = post("auth/otp", new JSONObject().put("target", phone));
        JSONObject session = post("auth/otp/verify", new JSONObject()
                .put("token", otp.getJSONObject("data").getString("token"))
                .put("otp", backend.lastCode(phone)));
        // The verified session's token authorises setting the password; the response is closed
        // without its body being read.
        call(new Request.Builder().url(backend.baseUrl() + "users/password/reset")
                .header("Authorization", "Bearer " + session.getJSONObject("data").getString("token"))
                .put(json(new JSONObject().put("password", password))).build()).close();
    }

    private int signInStatus(String phone, String password) throws Exception {
        // Only the HTTP status matters; try-with-resources closes the response so its connection
        // is released.
        try (Response response = call(new Request.Builder().url(backend.baseUrl() + "auth/login")
                .post(json(new JSONObject().put("phone", phone).put("password", password))).build())) {
            return response.code();
        }
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        try (Response response = call(new Request.Builder().url(backend.baseUrl() + path).post(json(body)).build())) {
            // Reads the whole body and parses it as JSON; a body that is not a JSON object throws
            // JSONException.
            return new JSONObject(response.body().string());
        }
    }

    private static RequestBody json(JSONObject body) {
        return RequestBody.create(MediaType.get("application/json"), body.toString());
    }

    private static Response call(Request request) throws Exception {
        // Builds a new client for each call; execute() blocks, so the response is complete when it
        // returns.
        return new OkHttpClient().newCall(request).execute();
    }
}
