/*
 * Drives the notification list screen under Robolectric against the test backend. Each test signs
 * in as a phone account and opens the screen through open(), which waits until the alert view is
 * hidden or shows the empty message. Rows are read through title(), which scrolls a position into
 * view before fetching its holder. isBold() tells the titles newer than the stored last-seen time
 * from the older ones. Taps and posted events are checked through the next started intent and the
 * latest dialog.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonix.common.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.ui.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * Texts the tests look for among list rows and dialogs; the first test expects them from top
     * to bottom in the order declared here.
     */
    private static final String SUPPORT = "Our support team answered your question about the loan terms.";
    private static final String VIDEO = "Our support team asked for a video call to verify your data.";
    private static final String CREDIT = "New questions are waiting for you: answer them to raise your credit score.";
    private static final String STARTED = "The Lucky Loan Draw has started: answer a few questions and convert your paid loans into tickets.";
    private static final String WON = "Congratulations! Your ticket 2-00003 won Ramadan Draw.";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test has a backend to sign in against.
        TestBackend.start();
    }

    /** The backend's notifications, newest first, those since the list was last seen in bold; a tap opens its page. */
    @Test
    public void listsNotificationsNewestFirstWithUnreadInBoldAndOpensTheirPage() throws Exception {
        TestBackend.signIn("6281298765432", "rahasia2");
        // Five hours back: 300 minutes times 60,000 ms. VIDEO is expected to fall after this time
        // and be bold, and CREDIT before it and plain.
        long lastSeen = System.currentTimeMillis() - 300 * 60_000L;
        // Saved before the screen opens, so the bold checks below are measured against this value.
        PreferenceUtils.saveLong("PREF_NOTIF_TIME", lastSeen);
        NotificationActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        List<String> titles = new ArrayList<>();
        // Rows are read one position at a time because a RecyclerView binds holders only for
        // positions that have been laid out; title() does the scrolling.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(title(list, i).getText().toString());
        }
        // Only SUPPORT is checked for presence. Each strict < in the chain then also fails when a
        // later title is missing, because indexOf returns -1.
        assertTrue(titles.indexOf(SUPPORT) >= 0);
        assertTrue(titles.indexOf(SUPPORT) < titles.indexOf(VIDEO));
        assertTrue(titles.indexOf(VIDEO) < titles.indexOf(CREDIT));
        assertTrue(titles.indexOf(CREDIT) < titles.indexOf(STARTED));
        assertTrue(titles.indexOf(STARTED) < titles.indexOf(WON));
        assertTrue(isBold(title(list, titles.indexOf(VIDEO))));
        assertFalse(isBold(title(list, titles.indexOf(CREDIT))));
        // Opening the list must move the stored last-seen time past the value saved above.
        assertTrue(PreferenceUtils.getLong("PREF_NOTIF_TIME", 0L) > lastSeen);

        // Tapping WON must open the contest page for contest "2", with the flag that forces its
        // ticket to show.
        list.findViewHolderForAdapterPosition(titles.indexOf(WON)).itemView.performClick();
        Intent contest = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContestDetailActivity.class.getName(), contest.getComponent().getClassName());
        assertEquals("2", contest.getStringExtra("EXTRA_CONTEST_ID"));
        assertTrue(contest.getBooleanExtra(BaseActivity.EXTRA_CONTEST_FORCE_SHOW_TICKET, false));
    }

    @Test
    public void noNotificationsShowTheEmptyMessage() throws Exception {
        // This account is expected to have no notifications, so the alert view carries the empty
        // message and the list is gone.
        TestBackend.signIn("6281234567890", "rahasia1");
        NotificationActivity activity = open();
        TestBackend.idleUntil(() -> Answers.find(activity.findViewById(R.id.alert_view), "You have no notifications.") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }

    /**
     * A chat request that comes while a video-call request is open replaces it with its own
     * message, and the call's countdown does not close it.
     */
    @Test
    public void chatRequestAfterAVideoCallRequestShowsItsOwnMessage() throws Exception {
        TestBackend.signIn("6281298765432", "rahasia2");
        NotificationActivity activity = open();
        // The video request goes first with an empty extras map, and the chat request follows with
        // null extras. The wait below passes only once the latest dialog shows the chat text.
        EventBus.getDefault().post(new NotificationEvent("REQUEST_CHAT_VIDEO", VIDEO, new HashMap<>()));
        EventBus.getDefault().post(new NotificationEvent("REQUEST_CHAT", SUPPORT, null));
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && Answers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SUPPORT) != null);
        // Advancing the main looper 61 seconds runs any timer the video request posted; the chat
        // dialog must still be showing and the activity not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    /** As the toolbar's notification button opens it. */
    private static NotificationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // Returns on either outcome, a loaded list (alert hidden) or the empty message; the extra
        // 100 ms lets pending layout run.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.alert_view).getVisibility() != View.VISIBLE
                || Answers.find(activity.findViewById(R.id.alert_view), "You have no notifications.") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static TextView title(RecyclerView list, int position) {
        // Scrolling and idling 100 ms lets the row be laid out and bound; for a position that is
        // not laid out, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title);
    }

    private static boolean isBold(TextView view) {
        // A null typeface counts as not bold. Otherwise only the BOLD bit is tested, so
        // BOLD_ITALIC (3 & 1 = 1) also counts.
        return view.getTypeface() != null && (view.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }
}
