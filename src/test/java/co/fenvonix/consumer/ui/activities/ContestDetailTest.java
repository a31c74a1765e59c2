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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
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
        assertEquals(3, ((ContestPager) contest.findViewById(R.id.view_pager)).getAdapter().getCount());
        TextView answer = button(contest, "Answer questions");
        assertTrue(answer.isEnabled());

        answer.performClick();
        IntentForResult request = shadowOf(contest).getNextStartedActivityForResult();
        assertEquals(ContestQuestionsActivity.class.getName(), request.intent.getComponent().getClassName());
        ContestQuestionsActivity questions = Robolectric.buildActivity(ContestQuestionsActivity.class, request.intent).setup().get();
        waitFor(() -> views(questions.getWindow().getDecorView(), EditText.class).size() == 2
                && views(questions.getWindow().getDecorView(), RadioButton.class).size() == 4);
        for (RadioButton option : views(questions.getWindow().getDecorView(), RadioButton.class)) {
            if (option.getText().toString().equals("Bank account")) option.setChecked(true);
        }
        List<EditText> fields = views(questions.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("Open a small shop");
        fields.get(1).setText("4");
        questions.findViewById(R.id.btn_registration_submit).performClick();
        TestBackend.idleUntil(questions::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(questions).getResultCode());
        shadowOf(contest).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertFalse(button(contest, "Answer questions").isEnabled());

        // Opened again, the answered questions offer their conversion.
        ContestDetailActivity again = open("1");
        button(again, "Convert").performClick();
        TestBackend.idleUntil(() -> "1 Tickets".equals(text(again, R.id.tv_contest_ticket_count)));
        idle();
        ContestPager pager = again.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(find(pager, "Entry 1-00001"));
        assertNotNull(find(pager, "Waiting for the draw"));
        assertFalse(button(again, "Answer questions").isEnabled());
    }

    private static ContestDetailActivity open(String contestId) {
        // As HomeActivity's contest card starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailActivity.class);
        intent.putExtra("EXTRA_CONTEST_ID", contestId);
        ContestDetailActivity activity = Robolectric.buildActivity(ContestDetailActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> activity.findViewById(R.id.alert_view).getVisibility() != View.VISIBLE
                && ((TextView) activity.findViewById(R.id.tv_contest_title)).length() > 0);
        idle();
        return activity;
    }

    /** Waits for the network while the clock runs on, for what is posted with a delay (question rows). */
    private static void waitFor(BooleanSupplier condition) {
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

    private static TextView button(Activity activity, String label) {
        View view = find(activity.findViewById(R.id.view_pager), label);
        assertNotNull("no " + label, view);
        return (TextView) view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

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
