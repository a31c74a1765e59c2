/*
 * Tests the document list: UploadDocumentActivity loads its rows from the backend for a signed-up
 * user, and the test waits until the e-KTP row appears. Tapping the passport row must start
 * CustomerDataActivity with that question. The test builds the answer screen from the intent that
 * was started and checks both the question text it shows and the question carried in
 * EXTRA_QUESTION.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.Question;

@RunWith(RobolectricTestRunner.class)
public class UploadDocumentActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The document tile lists the document questions and opens one in the answer screen. */
    @Test
    public void documentQuestionsAreListedAndOpened() throws Exception {
        TestBackend.signUp("6285799000013");
        UploadDocumentActivity list = Robolectric.buildActivity(UploadDocumentActivity.class,
                new Intent(app, UploadDocumentActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The rows come from the backend after the screen opens, so the looper is idled until one
        // known row text is listed.
        TestBackend.idleUntil(() -> Answers.texts(rows).contains("Photo of your e-KTP"));
        List<String> texts = Answers.texts(rows);
        // The whole list is put in the failure message, so a missing row shows what was listed
        // instead.
        assertTrue(texts.toString(), texts.contains("Photo of your passport") && texts.contains("Photo of your bank book"));

        // BusinessDataActivityTest.row finds a row's adapter position by its text, and that row's
        // item view is clicked.
        rows.findViewHolderForAdapterPosition(BusinessDataActivityTest.row(rows, "Photo of your passport")).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        CustomerDataActivity answer = Robolectric.buildActivity(CustomerDataActivity.class, opened).setup().get();
        assertEquals("Photo of your passport", Answers.texts(answer.findViewById(R.id.text_view_question)).get(0));
        // The question travels as a Parcelable extra, and its id must be 81.
        assertEquals(81L, (long) ((Question) opened.getParcelableExtra("EXTRA_QUESTION")).getQuestionId());
    }
}
