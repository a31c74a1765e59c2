/*
 * Exercises the contest detail screen against the test backend. Each test signs in as an account
 * and opens the screen through open, which waits until the alert view is not visible and the title
 * has text. The screen's pager pages are then read through small view-tree helpers. One test
 * answers the contest questions in the questions screen and converts them into a ticket. Another
 * converts a paid-off loan and checks that a stale second screen gets the refusal. The last checks
 * an ended contest for a win, a loss and an unknown id.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.ContestPager;

@RunWith(RobolectricTestRunner.class)
public class ContestDetailTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The contest as the home card opens it: answer its questions, then convert them into a ticket. */
    @Test
    public void answeredContestQuestionsConvertIntoATicket() throws Exception {
        TestBackend.signIn("6281355550201", "kontes201");
        ContestDetailActivity contest = open("1");
        assertEquals("Lucky Loan Draw", text(contest, R.id.tv_contest_title));
        assertEquals("0 Tickets", text(contest, R.id.tv_contest_ticket_count));
        // A running contest's pager has three pages, while the ended contest in the last test has
        // two.
        assertEquals(3, ((ContestPager) contest.findViewById(R.id.view_pager)).getAdapter().getCount());
        TextView answer = button(contest, "Answer questions");
        assertTrue(answer.isEnabled());

        answer.performClick();
        IntentForResult request = shadowOf(contest).getNextStartedActivityForResult();
        assertEquals(ContestQuestionsActivity.class.getName(), request.intent.getComponent().getClassName());
        ContestQuestionsActivity questions = Robolectric.buildActivity(ContestQuestionsActivity.class, request.intent).setup().get();
        // waitFor advances the clock on every poll because the question rows are posted with a
        // delay; the form counts as ready once two text fields and four radio buttons are visible.
        waitFor(() -> views(questions.getWindow().getDecorView(), EditText.class).size() == 2
                && views(questions.getWindow().getDecorView(), RadioButton.class).size() == 4);
        // Submitting before anything is chosen must be refused with a toast, and the screen stays
        // open for the real answers below.
        questions.findViewById(R.id.btn_registration_submit).performClick();
        assertEquals("Saving is required", ShadowToast.getTextOfLatestToast());
        idle();
        // Only the option whose label is exactly "Bank account" is checked; every other radio
        // button is left as it was.
        for (RadioButton option : views(questions.getWindow().getDecorView(), RadioButton.class)) {
            if (option.getText().toString().equals("Bank account")) option.setChecked(true);
        }
        // The fields come back in view-tree order, so index 0 and index 1 follow the order of the
        // question rows in the layout.
        List<EditText> fields = views(questions.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("Open a small shop");
        fields.get(1).setText("4");
        questions.findViewById(R.id.btn_registration_submit).performClick();
        TestBackend.idleUntil(questions::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(questions).getResultCode());
        // The result is delivered by hand with no data intent, and the detail screen must then
        // disable its answer button.
        shadowOf(contest).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertFalse(button(contest, "Answer questions").isEnabled());

        // Opened again, the answered questions offer their conversion.
        ContestDetailActivity again = open("1");
        // A fresh screen loads the state saved by the answers, which now offers Convert; the wait
        // ends when the count reads "1 Tickets", and idle then runs the delayed tab switch.
        button(again, "Convert").performClick();
        TestBackend.idleUntil(() -> "1 Tickets".equals(text(again, R.id.tv_contest_ticket_count)));
        idle();
        ContestPager pager = again.findViewById(R.id.view_pager);
        // After a conversion the pager moves to page index 2, where exactly one visible entry
        // starting with "Entry 1-" is listed.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1, views(pager, TextView.class).stream()
                .filter(view -> view.getText().toString().startsWith("Entry 1-")).count());
        assertNotNull(Answers.find(pager, "Waiting for the draw"));
        assertFalse(button(again, "Answer questions").isEnabled());
    }

    /** A paid-off loan converts into its tickets once; a screen opened before gets the refusal. */
    @Test
    public void paidOffLoanConvertsIntoTicketsOnce() throws Exception {
        TestBackend.signIn("6281355550202", "kontes202");
        // earlier is opened before the conversion, so its convert button is still enabled when it
        // is clicked at the end.
        ContestDetailActivity earlier = open("1");
        ContestDetailActivity contest = open("1");
        // row matches titles by prefix, so the trailing space is part of what the title must start
        // with.
        View loan = row(contest, "Loan Rp 2.000.000 ");
        assertEquals("1 completed payment earns 2 Tickets.", text(loan, R.id.tv_description));
        TextView convert = loan.findViewById(R.id.btn_convert);
        assertTrue(convert.isEnabled());

        convert.performClick();
        TestBackend.idleUntil(() -> "2 Tickets".equals(text(contest, R.id.tv_contest_ticket_count)));
        idle();
        ContestPager pager = contest.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        // The row promises two tickets for one completed payment, so two entries starting with
        // "Entry 1-" appear alongside the "2 Tickets" count.
        assertEquals(2, views(pager, TextView.class).stream()
                .filter(view -> view.getText().toString().startsWith("Entry 1-")).count());
        assertFalse(((TextView) row(contest, "Loan Rp 2.000.000 ").findViewById(R.id.btn_convert)).isEnabled());

        ((TextView) row(earlier, "Loan Rp 2.000.000 ").findViewById(R.id.btn_convert)).performClick();
        // Waits for any toast to exist before comparing its text.
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This loan has already been converted into tickets", ShadowToast.getTextOfLatestToast());
    }

    /** An ended contest, as a result notification opens it: two tabs and the draw's result; an unknown one fails. */
    @Test
    public void endedContestShowsWhetherYourTicketsWon() throws Exception {
        TestBackend.signIn("6281298765432", "rahasia2");
        // With the force-show-ticket extra set, the ended contest opens on page index 1 of its two
        // pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailActivity.class)
                .putExtra("EXTRA_CONTEST_ID", "2").putExtra(BaseActivity.EXTRA_CONTEST_FORCE_SHOW_TICKET, true);
        ContestDetailActivity won = open(intent);
        ContestPager pager = won.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("This contest has ended", text(won, R.id.tv_contest_expired_date));
        assertEquals("2 Tickets", text(won, R.id.tv_contest_ticket_count));
        assertNotNull(Answers.find(pager, "Congratulations!"));
        assertNotNull(Answers.find(pager, "Your ticket 2-00003 is a winner."));
        assertNotNull(Answers.find(pager, "Winner"));
        assertNotNull(Answers.find(pager, "Not a winner"));

        // Signing in as another account and reopening the same contest shows the losing state.
        TestBackend.signIn("6281311112222", "sementara");
        ContestDetailActivity lost = open("2");
        assertNotNull(Answers.find(lost.findViewById(R.id.view_pager), "Not this time"));
        assertNotNull(Answers.find(lost.findViewById(R.id.view_pager), "Better luck in the next contest."));

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ContestDetailActivity.class).putExtra("EXTRA_CONTEST_ID", "99");
        // Built directly rather than through open: open waits for a hidden alert view, and an
        // unknown id shows the alert, so the test instead waits for the alert to show the
        // missing-contest text.
        ContestDetailActivity missing = Robolectric.buildActivity(ContestDetailActivity.class, unknown).setup().get();
        TestBackend.idleUntil(() -> Answers.find(missing.findViewById(R.id.alert_view), "There is no contest 99") != null);
    }

    private static ContestDetailActivity open(String contestId) {
        // As HomeActivity's contest card starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailActivity.class);
        intent.putExtra("EXTRA_CONTEST_ID", contestId);
        return open(intent);
    }

    private static ContestDetailActivity open(Intent intent) {
        // Loading is taken as done when the alert view is not visible and the title has text; the
        // following idle then runs posts that are delayed, such as the tab switch.
        ContestDetailActivity activity = Robolectric.buildActivity(ContestDetailActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> activity.findViewById(R.id.alert_view).getVisibility() != View.VISIBLE
                && ((TextView) activity.findViewById(R.id.tv_contest_title)).length() > 0);
        idle();
        return activity;
    }

    /** Waits for the network while the clock runs on, for what is posted with a delay (question rows). */
    private static void waitFor(BooleanSupplier condition) {
        // Each poll first advances the main looper by 100 ms, so a condition that depends on a
        // delayed post can turn true between checks.
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Runs what is posted with a delay (question rows, the tab switch). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The ticket row whose title starts with title. */
    private static View row(Activity activity, String title) {
        // Searches the pager for a visible view with id tv_cashback whose text starts with title.
        // Its grandparent is returned as the row, so later lookups such as btn_convert and
        // tv_description search that container.
        for (TextView view : views(activity.findViewById(R.id.view_pager), TextView.class)) {
            if (view.getId() == R.id.tv_cashback && view.getText().toString().startsWith(title)) {
                return (View) view.getParent().getParent();
            }
        }
        // When no title matches, the test fails with an AssertionError naming the title.
        throw new AssertionError("no row " + title);
    }

    private static TextView button(Activity activity, String label) {
        // The null check gives a failure that names the label before the cast to TextView.
        View view = Answers.find(activity.findViewById(R.id.view_pager), label);
        assertNotNull("no " + label, view);
        return (TextView) view;
    }

    /**
     * Walks the tree depth first, parent before children. A view is included only when it matches
     * type and its own visibility is VISIBLE, but the children of a hidden group are still
     * searched. For example, a GONE layout holding a visible EditText still yields that EditText.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) list.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return list;
    }
}
