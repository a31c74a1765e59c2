package co.fenvonix.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonix.common.map.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import co.fenvonix.consumer.ui.activities.LoginActivity;
import co.fenvonix.consumer.ui.activities.LoginOTPActivity;
import stub.backend.Backend;

/**
 * Runs the app on its host (Robolectric) against the backend stand-in and prints each screen it
 * goes through: the activity and the visible texts of its views and dialogs. With -Dphone (the
 * number as typed after the +62 prefix, e.g. 081234567890) and -Dpassword it signs in through the
 * login screens. Named so that a plain test run leaves it out:
 * mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=... -Dpassword=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** A started screen and the request code it was started for (-1: no result wanted). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start();
        try {
            Config.setApiBaseUrl(backend.baseUrl());
            MapUtils.setPlaceApiBaseUrl(backend.baseUrl());
            System.out.println("Backend at " + backend.baseUrl());
            Context app = RuntimeEnvironment.getApplication();
            // The manifest's ACTION_MAIN + CATEGORY_LAUNCHER activity.
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
            follow();
            String phone = System.getProperty("phone");
            if (phone != null) {
                signIn(phone, System.getProperty("password", ""));
            }
        } finally {
            backend.stop();
        }
    }

    /** Signs in by phone and password: the login screen's login button, then the phone form. */
    private void signIn(String phone, String password) throws Exception {
        if (!(top() instanceof LoginActivity)) {
            System.out.println(">> not on the login screen: no sign-in");
            return;
        }
        click(R.id.btn_login_otp);
        follow();
        if (!(top() instanceof LoginOTPActivity)) {
            System.out.println(">> the phone login form did not open");
            return;
        }
        type(R.id.et_phone, phone);
        type(R.id.et_password, password);
        click(R.id.btn_submit);
        follow();
    }

    /** Follows started and finished activities until a screen stays, printing each one. */
    private void follow() throws Exception {
        for (int step = 0; step < 20; step++) {
            settle();
            Activity top = top();
            print(top);
            IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
            } else if (top.isFinishing() && screens.size() > 1) {
                close();
            } else {
                return;
            }
        }
    }

    /**
     * Network answers come on OkHttp's threads and are posted to the main looper: runs it in short
     * rounds until the top screen starts another or finishes, or about 3 s have passed.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity top = top();
            if (top.isFinishing() || shadowOf(top).peekNextStartedActivityForResult() != null) {
                return;
            }
            Thread.sleep(100);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            System.out.println(">> leaves the app: " + intent);
            return;
        }
        Screen caller = screens.peek();
        if (caller != null) {
            if (caller.controller.get().isFinishing()) {
                screens.pop();
                caller.controller.pause().stop().destroy();
            } else {
                caller.controller.pause().stop();
            }
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
    }

    /** The top screen finished: the one below comes back and gets its result if it asked for one. */
    private void close() {
        Screen done = screens.pop();
        Activity finished = done.controller.get();
        done.controller.pause().stop().destroy();
        Screen back = screens.peek();
        back.controller.restart();
        if (done.requestCode >= 0) {
            shadowOf(back.controller.get()).receiveResult(done.intent,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        back.controller.resume();
    }

    private Activity top() {
        return screens.peek().controller.get();
    }

    private void click(int id) {
        View view = find(id);
        System.out.println(">> click " + name(id) + (view.isEnabled() ? "" : ": disabled, not clicked"));
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    private void type(int id, String text) {
        System.out.println(">> type into " + name(id));
        ((EditText) find(id)).setText(text);
    }

    private View find(int id) {
        View view = top().findViewById(id);
        if (view == null) {
            throw new IllegalStateException("No view " + name(id) + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                System.out.println("  -- dialog");
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    /** The visible texts of a view tree: field texts and hints, buttons, other texts. */
    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            CharSequence text = field.getTransformationMethod() instanceof PasswordTransformationMethod
                    ? field.getText().toString().replaceAll(".", "*") : field.getText();
            System.out.println(indent + "[" + name(view.getId()) + "] '" + text + "' hint: " + field.getHint());
        } else if (view instanceof Button) {
            System.out.println(indent + "<" + ((Button) view).getText() + ">" + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static String name(int id) {
        try {
            return id == View.NO_ID ? "" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
