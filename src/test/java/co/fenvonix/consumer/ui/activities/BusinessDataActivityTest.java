/*
 * Checks that the business-data list shows a newly signed-up customer's open questions and that
 * tapping one starts the answer screen with that question. It then checks that once an answer is
 * sent, the question leaves the list and the kept answer holds the typed value. Rows are read
 * through the Answers visible-text helper, and kept answers are read back through the app's own
 * APIs.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.Question;

@RunWith(RobolectricTestRunner.class)
public class BusinessDataActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The business-data tile lists the open questions; one is opened, answered and leaves the list. */
    @Test
    public void openQuestionIsAnsweredAndLeavesTheList() throws Exception {
        TestBackend.signUp("6285799000012");
        BusinessDataActivity list = Robolectric.buildActivity(BusinessDataActivity.class,
                new Intent(app, BusinessDataActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Rows arrive asynchronously, so the wait ends once the first question's row is bound.
        TestBackend.idleUntil(() -> Answers.texts(rows).contains("What is the name of your business?"));
        List<String> texts = Answers.texts(rows);
        assertTrue(texts.toString(), texts.contains("Where is your shop?"));

        // Only bound rows have a view holder, so the row helper returns a position that can be
        // clicked here.
        rows.findViewHolderForAdapterPosition(row(rows, "What is the name of your business?")).itemView.performClick();
        // The click only records the intent, and the answer screen is built from it by hand next.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerDataActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(70L, (long) ((Question) opened.getParcelableExtra("EXTRA_QUESTION")).getQuestionId());
        CustomerDataActivity answer = Robolectric.buildActivity(CustomerDataActivity.class, opened).setup().get();
        ((EditText) Answers.answerView(answer, "Business name").findViewById(R.id.edit_text_value)).setText("Toko Sari Rasa");
        Answers.submit(answer);
        // The answer screen tells the lists 200 ms after it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        TestBackend.idleUntil(() -> !Answers.texts(rows).contains("What is the name of your business?"));
        // The typed value is kept under answer id 7001 of question 70.
        assertEquals("Toko Sari Rasa", Answers.kept().get(7001L).getValue());
        // Other questions, such as the shop location, stay in the list.
        assertFalse(Answers.texts(rows).isEmpty());
    }

    static int row(RecyclerView rows, String label) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            // Holders are null for positions not laid out, so those rows are skipped, and a label
            // found only in an unbound row counts as not found.
            if (holder != null && Answers.texts(holder.itemView).contains(label)) return i;
        }
        throw new AssertionError("no row " + label);
    }
}
