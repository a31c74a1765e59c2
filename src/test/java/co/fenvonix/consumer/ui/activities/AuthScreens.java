package co.fenvonix.consumer.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;

/** Steps the sign-in tests share: going from screen to screen as Android would, typing, reading. */
final class AuthScreens {

    private AuthScreens() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs action and waits for the screen that it, or the answer it waits for, starts for a result. */
    static IntentForResult startedForResult(Activity activity, Runnable action) {
        shadowOf(activity).clearNextStartedActivities();
        action.run();
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Runs action and waits for the screen that it, or the answer it waits for, starts. */
    static Intent started(Activity activity, Runnable action) {
        shadowOf(activity).clearNextStartedActivities();
        action.run();
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hands the result of the finished screen to the one that started it for request. */
    static void returnResult(Activity caller, IntentForResult request, Activity finished) {
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Runs action and returns the title of the message dialog it, or the answer it waits for, shows. */
    static String dialogText(Runnable action) {
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        TestBackend.idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog dialog = dialogs.get(dialogs.size() - 1);
        return ((TextView) dialog.findViewById(co.fenvonix.ui.R.id.rounded_dialog_title)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * On the sdk's phone-code screen: enters phone (international form), then the code the phone
     * verification sent to it as its log shows it, or wrongCode when given.
     */
    static void verifyPhone(Activity screen, String phone, String wrongCode) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.btn_send_code);
        TestBackend.idleUntil(() -> screen.findViewById(R.id.et_code) != null);
        type(screen, R.id.et_code, wrongCode != null ? wrongCode : smsCode(phone));
        click(screen, R.id.btn_verify);
        TestBackend.idleUntil(() -> true);
    }

    /** The last code the phone verification stand-in logged for phone. */
    private static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            if (item.msg.startsWith("Verification code for " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }
}
