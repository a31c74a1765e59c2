/*
 * Tests the social account answers. Each of the questions 30 to 33 is opened, its sign-in button
 * tapped, and any sign-in screen it starts is answered with RESULT_OK. The test waits until the
 * button shows the logout label, then submits the answer. Afterwards the values the backend kept
 * are compared, one per question. A second test signs in, signs out again and checks that update
 * then refuses to send an empty account.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.CustomerAnswer;
import co.fenvonix.consumer.social.instagram.InstagramLogin;

/** Social account answers: each handler signs in through its stand-in and sends the account. */
@RunWith(RobolectricTestRunner.class)
public class SocialAnswerTest {

    /**
     * The application context, used both for the shared preferences the Instagram handler reads
     * and for the expected strings.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // A device with no Facebook session yet (the stand-in keeps it for the whole run).
        LoginManager.getInstance().logOut();
    }

    @Test
    public void eachSocialAccountIsSignedInAndSent() throws Exception {
        TestBackend.signUp("6285799000061");
        // The Instagram identity of the device (its stand-in's setting).
        app.getSharedPreferences(InstagramLogin.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("username", "budi.santoso").putString("name", "Budi Santoso").commit();

        // All four questions use the same button id, btn_facebook, whatever account type they ask
        // for.
        for (long questionId = 30; questionId <= 33; questionId++) {
            CustomerDataActivity answer = Answers.open(Answers.question(questionId)).get();
            tap(answer, R.id.btn_facebook);
            IntentForResult signIn = shadowOf(answer).getNextStartedActivityForResult();
            // A handler may sign in without starting any activity, so the next started-for-result
            // intent can be null and is only answered when present.
            if (signIn != null) {
                // The sign-in screen of the stand-in hands its account back.
                shadowOf(answer).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
            }
            // The button text changing to the logout label is the only sign that sign-in finished.
            // The looper is idled until then before submitting.
            TestBackend.idleUntil(() -> app.getString(R.string.question_social_logout)
                    .contentEquals(((TextView) answer.findViewById(R.id.btn_facebook)).getText()));
            Answers.submit(answer);
        }

        Map<Long, CustomerAnswer> kept = Answers.kept();
        // The backend keeps the answer to each question under its own key, and each key must hold
        // the account value its handler sent.
        assertEquals("100000000000001", kept.get(3001L).getValue());
        assertEquals("tester@example.com", kept.get(3101L).getValue());
        assertEquals("1000000001", kept.get(3201L).getValue());
        assertEquals("budi.santoso", kept.get(3301L).getValue());
    }

    @Test
    public void signingOutClearsTheAccount() throws Exception {
        TestBackend.signUp("6285799000062");
        CustomerDataActivity answer = Answers.open(Answers.question(30)).get();
        tap(answer, R.id.btn_facebook);
        IntentForResult signIn = shadowOf(answer).getNextStartedActivityForResult();
        shadowOf(answer).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        // Once signed in, the label shows the account's name.
        assertEquals("Tester", ((TextView) answer.findViewById(R.id.label)).getText().toString());

        // A second tap on the same button signs out, and the label falls back to the logged-out
        // status.
        tap(answer, R.id.btn_facebook);
        assertEquals(app.getString(R.string.question_social_status_logged_out),
                ((TextView) answer.findViewById(R.id.label)).getText().toString());
        // Updating with no account must not send anything. Instead it shows a toast made of the
        // login string and the required-field string, joined by one space, and the screen stays
        // open.
        tap(answer, R.id.btn_update);

        assertEquals(app.getString(R.string.login) + " " + app.getString(R.string.validation_required),
                ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
    }

    /**
     * Clicks, then runs every task posted to the main looper, so the handler's reaction is done
     * before the caller checks the screen.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
