/*
 * Feeds data messages, built by push(), into the app's messaging service and checks what the home
 * screen does with each under Robolectric. setUp signs in before every test, and openHome() idles
 * half a second after building the home screen. Foreground effects are read from the window's
 * views, the latest dialog and the next started intent. Background handling is set up by emptying
 * the ActivityManager's process list before a push. Card marks are checked only after a pause and
 * resume of the home activity.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvonix.common.PreferenceUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.services.MyFirebaseMessagingService;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Application context from Robolectric, used for intents and the system-service lookup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.signIn("6281298765432", "rahasia2");
    }

    /**
     * A push message marks its home card; in the foreground it also shows an alert whose tap opens
     * its page. In the background only the mark is kept.
     */
    @Test
    public void pushMarksTheHomeCardAndShowsAnAlertThatOpensItsPage() {
        ActivityController<HomeActivity> home = openHome();
        View contestDot = home.get().findViewById(R.id.cvContest).findViewById(R.id.ivTop);
        // The contest card's top mark must be invisible before any push arrives.
        assertEquals(View.INVISIBLE, contestDot.getVisibility());

        // Extras come in key and value pairs, here "contestId" with "1".
        push("CONTEST_STARTED", "A new contest has started: collect your tickets", "contestId", "1");
        TestBackend.idleUntil(() -> find(home.get(), "A new contest has started: collect your tickets") != null);
        // Tapping the alert must open the contest page for the id the push carried.
        find(home.get(), "A new contest has started: collect your tickets").performClick();
        Intent contest = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ContestDetailActivity.class.getName(), contest.getComponent().getClassName());
        assertEquals("1", contest.getStringExtra("EXTRA_CONTEST_ID"));
        // The mark is asserted only after a pause and resume cycle of the home screen.
        home.pause().resume();
        assertEquals(View.VISIBLE, contestDot.getVisibility());

        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With no running processes listed, the next push is expected to be handled as background:
        // no alert may appear, yet the credit card's mark must show after resume.
        shadowOf(manager).setProcesses(Collections.emptyList());
        push("CREDIT_RECOMMENDED_NEW", "Answer new questions to raise your score");
        // One second of main-looper time gives any alert the chance to appear before its absence
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(find(home.get(), "Answer new questions to raise your score"));
        home.pause().resume();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.cvCredit).findViewById(R.id.ivTop).getVisibility());
    }

    /**
     * A video call request asks first; accepted, the call screen opens on the request's channel. A later
     * chat request shows its own message, and the call's countdown does not close it.
     */
    @Test
    public void videoCallRequestOpensTheCallOnItsChannel() {
        ActivityController<HomeActivity> home = openHome();
        // The channel id must reach the call screen as the VIDEO_CALL_CHANEL extra; "dynamicKey"
        // is passed along with it.
        push("REQUEST_CHAT_VIDEO", "Our support team asks for a video call", "channelId", "support-call-7", "dynamicKey", "k7");
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Answers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Our support team asks for a video call") != null);
        // The request dialog's first button accepts the call and starts the call screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.rounded_dialog_first_button).performClick();
        Intent call = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("support-call-7", call.getStringExtra("VIDEO_CALL_CHANEL"));
        push("REQUEST_CHAT", "Our support team would like to chat");
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Answers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Our support team would like to chat") != null);
        // 61 seconds of looper time lets any countdown from the video request run out; the chat
        // dialog must still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The call screen is built from the intent the accept started, so its channel label must
        // read "Call " followed by the channel.
        VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
        assertEquals("Call support-call-7", ((TextView) screen.findViewById(R.id.tv_video_call_channel)).getText().toString());
        screen.findViewById(R.id.btn_video_call_end).performClick();
        assertTrue(screen.isFinishing());
    }

    private ActivityController<HomeActivity> openHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return home;
    }

    /** As Firebase hands a data message to the app's messaging service. */
    private static void push(String code, String message, String... extras) {
        Map<String, String> data = new HashMap<>();
        data.put("code", code);
        data.put("message", message);
        // extras is read two at a time as key then value; with an odd count, the last key throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            data.put(extras[i], extras[i + 1]);
        }
        // The service is built and created anew for each push, and onMessageReceived is called
        // directly on the test thread.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("lender", data));
    }

    private static View find(HomeActivity activity, String text) {
        // Searches from the activity window's decor view, so any view of the home screen with this
        // text can match; null means none was found.
        return Answers.find(activity.getWindow().getDecorView(), text);
    }
}
