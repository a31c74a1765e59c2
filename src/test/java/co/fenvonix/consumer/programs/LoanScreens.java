package co.fenvonix.consumer.programs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonix.common.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.ApiService;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.UserApi;

/** Signing in as the loan tests' customers and driving the screens the loan jobs go through. */
public final class LoanScreens {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Signs in and keeps the profile as the login screen does (TEMP_USER_PROFILE), which the terms,
     * transfer and payment screens read.
     */
    public static void signIn(String phone, String password) throws Exception {
        TestBackend.start();
        TestBackend.signIn(phone, password);
        keepProfile();
    }

    private static void keepProfile() throws Exception {
        User user = ServiceHelper.createService(UserApi.class)
                .getProfile("status,fullName,avatarUrl,customerId,email,mobile").execute().body().getData();
        PreferenceUtils.saveObject("TEMP_USER_PROFILE", user);
    }

    /**
     * Sends answers (answer id, value, answer id, value, ...) as the answer screens send them, for
     * questions the customer answered before the screen under test.
     */
    public static void sendAnswers(Object... idsAndValues) throws Exception {
        List<RegistrationAnswer> answers = new ArrayList<>();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            RegistrationAnswer answer = new RegistrationAnswer();
            answer.setAnswerId((Long) idsAndValues[i]);
            answer.setValue((String) idsAndValues[i + 1]);
            answers.add(answer);
        }
        assertTrue(ServiceHelper.createService(ApiService.class)
                .postSubmitAnswers(Utility.getInstance().convertAnswer(answers)).execute().isSuccessful());
    }

    /** Runs the main looper for that long (delayed posts of the screens). */
    public static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first visible view of that type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts a screen with the intent its caller sends; it is closed again by closeAll. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The screen the activity started next (waiting for it), started with that intent. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from, type);
        return start(type, intent);
    }

    /** The intent of the screen the activity starts next, which must be of that type. */
    public static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        TestBackend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return intent;
    }

    /** Stops the screens started, so that they no longer take the event bus's events. */
    public void closeAll() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed
            }
        }
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The visible texts of the screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text somewhere. */
    public static void waitForText(Activity activity, String text) {
        try {
            TestBackend.idleUntil(() -> texts(activity).stream().anyMatch(shown -> shown.contains(text)));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" among " + texts(activity), e);
        }
    }

    /** Taps the visible view that shows the text (or the nearest clickable view holding it). */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no visible \"" + text + "\" among " + texts(activity), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestBackend.idleUntil(() -> true);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialog fragment the screen shows, waiting for it. */
    public static DialogFragment dialog(FragmentActivity activity) {
        TestBackend.idleUntil(() -> shownDialog(activity) != null);
        return shownDialog(activity);
    }

    private static DialogFragment shownDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }
}
