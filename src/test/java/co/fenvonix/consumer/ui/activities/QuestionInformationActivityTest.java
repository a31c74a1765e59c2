/*
 * Checks the screen for answering again a question the backend left unverified. The test signs up
 * a new number and submits a date of birth that is too early for answer 1001 through ApiService.
 * It then fetches the answered questions with status NOT_VERIFIED or ERROR_IN_VERIFICATION through
 * AnswerApi, picks question 10, and opens the screen with it wrapped in an ErrorQuestion. A new
 * date is chosen in the platform date picker and sent with the update button. The kept answer is
 * finally read back through Answers.kept().
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.CustomerAnswer;
import co.fenvonix.consumer.models.ErrorQuestion;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.network.ApiService;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.AnswerApi;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionInformationActivityTest {

    /**
     * Application context used for the intent and for the expected string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** An answer the backend could not verify is shown with its status and reason and given again. */
    @Test
    public void unverifiedAnswerIsShownWithItsReasonAndAnsweredAgain() throws Exception {
        TestBackend.signUp("6285799000011");
        RegistrationAnswer tooEarly = new RegistrationAnswer();
        tooEarly.setAnswerId(1001L);
        // "1930-01-01" lies before 1940-01-01, the limit the expected message names, so the
        // backend is expected to refuse to verify it.
        tooEarly.setValue("1930-01-01");
        ServiceHelper.createService(ApiService.class)
                .postSubmitAnswers(Utility.getInstance().convertAnswer(Collections.singletonList(tooEarly))).execute();
        Question unverified = null;
        // Both statuses are asked for in one comma-separated filter. If question 10 does not come
        // back, unverified stays null and the ErrorQuestion is built from null.
        for (Question question : ServiceHelper.createService(AnswerApi.class)
                .getAnsweredQuestions("NOT_VERIFIED,ERROR_IN_VERIFICATION").execute().body().getData()) {
            if (question.getQuestionId() == 10) unverified = question;
        }

        // As the credit screen's list opens it.
        Intent intent = new Intent(app, QuestionInformationActivity.class)
                .putExtra("EXTRA_QUESTION", new ErrorQuestion(unverified));
        QuestionInformationActivity activity = Robolectric.buildActivity(QuestionInformationActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.answer_status_error_in_verification),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Date of birth must not be before 1940-01-01",
                ((TextView) activity.findViewById(R.id.tv_scorecard_title_description)).getText().toString());

        // Clicking the value field must open a DatePickerDialog; the wait passes once that is the
        // latest dialog.
        activity.findViewById(R.id.edit_text_value).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1985, 0, 2) is 2 January 1985, expected back as
        // "1985-01-02".
        picker.updateDate(1985, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the picker's result reaches the field before update is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_update).performClick();
        TestBackend.idleUntil(activity::isFinishing);

        // Looked up by 1001, the answer id submitted above; it must now carry the new date and the
        // VERIFIED status.
        CustomerAnswer answer = Answers.kept().get(1001L);
        assertEquals("1985-01-02", answer.getValue());
        assertEquals("VERIFIED", answer.getStatus());
    }
}
