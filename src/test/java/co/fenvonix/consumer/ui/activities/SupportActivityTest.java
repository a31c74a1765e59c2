/*
 * Drives SupportActivity's menu under Robolectric, reaching each row by its adapter position in
 * the RecyclerView. The tests cover setting and removing a PIN, locking after the screen goes off
 * or on a forced lock, the permission screen, switching the language, the pages behind the menu
 * rows, and logout against the backend. Results between screens are delivered by hand with
 * receiveResult, and lifecycle steps are driven through the ActivityController. Looper time is
 * advanced in 100 ms steps. PIN_CODE and the auth token live in PreferenceUtils and are read there
 * to check what each action stored or cleared.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonix.common.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.services.MyFireBaseInstanceIDService;
import co.fenvonix.consumer.services.ScreenListenerService;
import co.fenvonix.consumer.ui.base.BaseApplication;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    /**
     * Adapter positions of the menu rows, not ids. If rows are added or reordered these numbers
     * must change with them.
     */
    private static final int PIN = 1;
    private static final int CHANGE_PW = 2;
    private static final int EMAIL = 4;
    private static final int LIVE_CHAT = 5;
    private static final int LANGUAGE = 7;
    private static final int HOME_PAGE = 9;
    private static final int PRIVACY = 10;
    private static final int LOGOUT = 13;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // wasInBackground is static, so it is set back to false here so that one test's lock state
        // cannot carry over into the next.
        BaseApplication.wasInBackground = false;
    }

    /** The PIN set from the menu locks the app once the screen went off; a wrong PIN does not pass. */
    @Test
    public void pinSetFromTheMenuLocksTheAppAfterTheScreenWentOff() {
        ActivityController<SupportActivity> controller = openSupport();
        SupportActivity support = controller.get();
        assertEquals("Set PIN", label(support, PIN));

        // With no PIN yet, the row starts LockActivity for result to create one.
        row(support, PIN).performClick();
        IntentForResult create = shadowOf(support).getNextStartedActivityForResult();
        assertEquals(LockActivity.class.getName(), create.intent.getComponent().getClassName());
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, create.intent).setup().get();
        // The code is entered twice. After the first entry the title asks for it again, and only a
        // matching second entry finishes with RESULT_OK.
        type(lock, "1234");
        assertEquals("Enter the new PIN again", lock.getSupportActionBar().getTitle());
        type(lock, "1234");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // The menu is stopped before the result arrives and restarted after, as when the lock
        // screen covered it. The row label is then read again after resume.
        controller.pause().stop();
        shadowOf(support).receiveResult(create.intent, Activity.RESULT_OK, null);
        controller.restart().resume();
        idle();
        assertEquals("Remove PIN", label(support, PIN));

        // The screen goes off; back on, the screen shows the lock.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // A full stop and restart cycle after the screen-off broadcast is what makes the menu
        // start the lock screen.
        controller.pause().stop().restart().resume();
        Intent locked = shadowOf(support).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), locked.getComponent().getClassName());
        LockActivity unlock = Robolectric.buildActivity(LockActivity.class, locked).setup().get();
        // "1111" does not match the stored "1234", so the screen stays open with the wrong-PIN
        // message.
        type(unlock, "1111");
        assertFalse(unlock.isFinishing());
        assertEquals("Wrong PIN. Please try again.", ((TextView) unlock.findViewById(R.id.tv_error)).getText().toString());
        type(unlock, "1234");
        assertTrue(unlock.isFinishing());

        // Removing it asks first.
        row(support, PIN).performClick();
        idle();
        // The second button of the rounded confirm dialog accepts the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.rounded_dialog_second_button).performClick();
        idle();
        // Removal leaves PIN_CODE as an empty string, and the row goes back to offering to set
        // one.
        assertEquals("", PreferenceUtils.getString("PIN_CODE", ""));
        assertEquals("Set PIN", label(support, PIN));
    }

    /**
     * The screen going off while no screen is open (the service's receiver) or a forced lock: the PIN
     * screen when a PIN is set, else the permission screen while a permission is missing.
     */
    @Test
    public void screenOffOrForcedLockShowsThePinOrThePermissionScreen() {
        // A PIN is stored first, so both the screen-off path and the forced lock lead to the lock
        // screen.
        PreferenceUtils.saveString("PIN_CODE", "4321");
        // The service is created so its receiver hears the broadcast, and destroyed once the
        // looper has run the receiver.
        ServiceController<ScreenListenerService> service = Robolectric.buildService(ScreenListenerService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        service.destroy();
        SupportActivity shown = openSupport().get();
        assertEquals(LockActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        // EXTRA_FORCE_LOCK asks for the lock on opening, with no screen-off event needed.
        Intent forced = new Intent(app, SupportActivity.class).putExtra("EXTRA_FORCE_LOCK", true);
        SupportActivity pinned = Robolectric.buildActivity(SupportActivity.class, forced).setup().get();
        assertEquals(LockActivity.class.getName(), shadowOf(pinned).getNextStartedActivity().getComponent().getClassName());

        // With the PIN emptied, the same forced intent leads to the permission screen, because
        // location and storage-read permissions have not been granted yet.
        PreferenceUtils.saveString("PIN_CODE", "");
        SupportActivity open = Robolectric.buildActivity(SupportActivity.class, forced).setup().get();
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        assertNotNull(Answers.find(permission.findViewById(R.id.alert_view), "This feature needs a permission that was denied."));
        // Back must not close the permission screen while a permission is still missing.
        permission.onBackPressed();
        assertFalse(permission.isFinishing());

        permission.findViewById(R.id.btn_set_permission).performClick();
        IntentForResult settings = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Coming back from the settings page with the permissions still missing keeps the screen
        // open.
        shadowOf(permission).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(permission.isFinishing());
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same return, now with all four permissions granted, finishes the screen.
        shadowOf(permission).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(permission.isFinishing());

        // With every permission given, a forced lock without a PIN opens nothing.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the settings page started above
        }
        // With no PIN and every permission granted, the forced lock starts nothing at all.
        SupportActivity allowed = Robolectric.buildActivity(SupportActivity.class, forced).setup().get();
        assertNull(shadowOf(allowed).getNextStartedActivity());
    }

    /** The language switch reloads the menu in the other language; cancelling changes nothing. */
    @Test
    public void languageSwitchReloadsTheMenuAndCancelChangesNothing() {
        ActivityController<SupportActivity> controller = openSupport();
        assertEquals("Language: English", label(controller.get(), LANGUAGE));

        row(controller.get(), LANGUAGE).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is picked and then cancelled, so the label must still read English.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Language: English", label(controller.get(), LANGUAGE));

        row(controller.get(), LANGUAGE).performClick();
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        // Confirming item 1 switches to Indonesian. The menu labels and the action bar title are
        // read again through the controller.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        SupportActivity reloaded = controller.get();
        assertEquals("Bahasa: Bahasa Indonesia", label(reloaded, LANGUAGE));
        assertEquals("Atur PIN", label(reloaded, PIN));
        assertEquals("Profil", reloaded.getSupportActionBar().getTitle());

        row(reloaded, LANGUAGE).performClick();
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 brings English back.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Language: English", label(controller.get(), LANGUAGE));
    }

    /** Change password, e-mail, live chat and the two links each open their page. */
    @Test
    public void menuItemsOpenTheirPages() {
        SupportActivity support = openSupport().get();

        row(support, CHANGE_PW).performClick();
        Intent password = shadowOf(support).getNextStartedActivity();
        assertEquals(LoginOTPActivity.class.getName(), password.getComponent().getClassName());
        // Change password reuses the app's LoginOTPActivity with FORCE_UPDATE_PASSWORD set.
        assertTrue(password.getBooleanExtra("FORCE_UPDATE_PASSWORD", false));

        row(support, EMAIL).performClick();
        // The mail intent is wrapped in another intent, so the ACTION_SENDTO intent is read from
        // EXTRA_INTENT.
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The "@" of the address is percent-encoded as %40 in the mailto data, and a subject must
        // follow it.
        assertTrue(mail.getData().toString().startsWith("mailto:support%40lender.example?subject="));

        row(support, LIVE_CHAT).performClick();
        Intent chat = shadowOf(support).getNextStartedActivity();
        assertEquals(LiveChatActivity.class.getName(), chat.getComponent().getClassName());
        LiveChatActivity liveChat = Robolectric.buildActivity(LiveChatActivity.class, chat).setup().get();
        // The live chat screen must really build, with its chat window present.
        assertNotNull(liveChat.findViewById(R.id.chat_window));

        row(support, HOME_PAGE).performClick();
        assertEquals("https://lender.example", shadowOf(support).getNextStartedActivity().getDataString());
        row(support, PRIVACY).performClick();
        assertEquals("https://lender.example/privacy-policy", shadowOf(support).getNextStartedActivity().getDataString());
    }

    /**
     * The token Firebase hands the app reaches the backend for the signed-in user; logging out
     * makes the backend forget the device and the session, clears the app's data and returns to
     * the login screen.
     */
    @Test
    public void logoutForgetsTheDeviceAndTheSessionAndReturnsToLogin() throws Exception {
        // A second start in the same test keeps a handle on the backend, which this test queries
        // about devices and its base URL.
        Backend backend = TestBackend.start();
        TestBackend.signIn("6281298765432", "rahasia2");
        // The token is saved before logout so it can be sent to the backend after logout.
        String token = PreferenceUtils.getString(FenvonixAuthSdk.PREF_AUTH_TOKEN, "");
        // A token refresh makes the app register this device, and the looper is idled until the
        // backend links the device code to the expected owner.
        Robolectric.buildService(MyFireBaseInstanceIDService.class).create().get().onTokenRefresh();
        String device = PreferenceUtils.getString("PREF_DEVICE_CODE", "");
        TestBackend.idleUntil(() -> "MB_0000000002".equals(backend.deviceOwner(device)));

        SupportActivity support = openSupport().get();
        row(support, LOGOUT).performClick();
        idle();
        // Logout asks first, and the second button of the dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.rounded_dialog_second_button).performClick();
        TestBackend.idleUntil(support::isFinishing);
        Intent login = shadowOf(support).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(backend.deviceOwner(device));
        // The token is removed rather than blanked, so reading it with a null default must give
        // null.
        assertNull(PreferenceUtils.getString(FenvonixAuthSdk.PREF_AUTH_TOKEN, null));
        assertEquals("", PreferenceUtils.getString("PREF_DEVICE_CODE", ""));
        // The old token is sent straight to the backend over HTTP, and the 401 reply shows the
        // session ended on the server and not just in the app.
        try (Response profile = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "users/profile")
                .header("Authorization", "Bearer " + token).build()).execute()) {
            assertEquals(401, profile.code());
        }
    }

    /** As HomeActivity's avatar opens it. */
    private ActivityController<SupportActivity> openSupport() {
        // setup runs create, start and resume. The idle after it lets any work the menu posted
        // while loading run before tests read it.
        ActivityController<SupportActivity> controller =
                Robolectric.buildActivity(SupportActivity.class, new Intent(app, SupportActivity.class)).setup();
        idle();
        return controller;
    }

    /**
     * Only sets the text. The lock screen reacts to the change itself, since no button is clicked.
     */
    private static void type(LockActivity lock, String code) {
        ((EditText) lock.findViewById(R.id.et_code)).setText(code);
    }

    private static View row(SupportActivity support, int position) {
        RecyclerView list = support.findViewById(R.id.recycle_view);
        // The holder for a position exists only once that row is laid out, so the list is scrolled
        // to it and the looper idled first. findViewHolderForAdapterPosition returns null for a
        // row that is not laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(SupportActivity support, int position) {
        // Each row's label is its R.id.text view.
        return ((TextView) row(support, position).findViewById(R.id.text)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper by 100 ms of simulated time, running every task that falls due
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
