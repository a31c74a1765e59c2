/*
 * Tests the engagement answer screen against the test backend. Each test signs up with its own
 * number and opens a question screen, through the Answers helpers or a built intent. It fills the
 * answer views as a user would, submits, then checks what the backend kept, keyed by answer id.
 * The cases cover a survey choice, required-field validation, text sub-types, a date picker, an
 * amount, a multi-choice dialog, searchable lists sent as ids or codes, a phone confirmed through
 * a code screen, and the favourite star. The helpers openChoices, click and pick drive dialogs and
 * drop-downs and idle the main looper so posted work completes.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.CustomerAnswer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.FavoriteApi;
import co.fenvonix.sdk.auth.view.LoginOTPActivity;

/** Answering an engagement question: each kind of answer view, the favourite star and sending. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDataActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The survey tile of the credit screen's categories opens the first open survey question. */
    @Test
    public void surveyQuestionIsAnsweredAndNoLongerComesBack() throws Exception {
        TestBackend.signUp("6285799000001");
        Intent intent = new Intent(app, CustomerDataActivity.class)
                .putExtra("EXTRA_ENGAGEMENT", "PSYCHOMETRIC")
                .putExtra("EXTRA_ENGAGEMENT_TITLE", app.getString(R.string.credit_category_survey));
        CustomerDataActivity activity = Robolectric.buildActivity(CustomerDataActivity.class, intent).setup().get();
        TextView question = activity.findViewById(R.id.text_view_question);
        // The question is loaded asynchronously, so the test waits for its text before reading it.
        TestBackend.idleUntil(() -> question.getText().length() > 0);
        assertEquals("When you borrow money, when do you pay it back?", question.getText().toString());
        // The reward texts come from layout_top, and the list itself is the failure message.
        List<String> reward = Answers.texts(activity.findViewById(R.id.layout_top));
        assertTrue(reward.toString(), reward.contains("5.0") && reward.contains("Rp 500"));

        // Checking the second radio button (index 1) is sent as answer 4003 with the value "On the
        // due date".
        RadioGroup choices = activity.findViewById(R.id.radio_group);
        ((RadioButton) choices.getChildAt(1)).setChecked(true);
        Answers.submit(activity);

        assertEquals("On the due date", Answers.kept().get(4003L).getValue());
        // The same intent builds a new screen, which skips the answered question and shows the
        // next one.
        CustomerDataActivity again = Robolectric.buildActivity(CustomerDataActivity.class, intent).setup().get();
        TextView next = again.findViewById(R.id.text_view_question);
        TestBackend.idleUntil(() -> next.getText().length() > 0);
        assertEquals("How do you plan your monthly spending?", next.getText().toString());
    }

    @Test
    public void requiredFieldLeftEmptyShowsItsMessageAndNothingIsSent() throws Exception {
        TestBackend.signUp("6285799000002");
        CustomerDataActivity activity = Answers.open(Answers.question(10)).get();

        // The date of birth is left empty. The toast joins the field label and the required
        // message, the screen does not finish and nothing is kept.
        activity.findViewById(R.id.btn_update).performClick();

        assertEquals("Date of birth " + app.getString(R.string.validation_required), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(Answers.kept().isEmpty());
    }

    /** Text sub-types: a phone gets its country code, a fixed field sends its preset value. */
    @Test
    public void textAnswersOfAGroupAreSentWithTheirSubTypes() throws Exception {
        TestBackend.signUp("6285799000003");
        CustomerDataActivity activity = Answers.open(Answers.question(12)).get();
        ((EditText) Answers.answerView(activity, "Street address").findViewById(R.id.edit_text_value)).setText("Jl. Kebon Sirih 12");
        ((EditText) Answers.answerView(activity, "Post code").findViewById(R.id.edit_text_value)).setText("10340");
        ((EditText) Answers.answerView(activity, "Home phone").findViewById(R.id.edit_text_value)).setText("021-3456789");
        // The home phone is traced as "021-3456789" to "62213456789": the dash and leading 0 are
        // dropped and 62 is prefixed. Answer 1205 is kept as "Indonesia" though nothing was typed
        // into it.
        Answers.submit(activity);

        Map<Long, CustomerAnswer> kept = Answers.kept();
        assertEquals("Jl. Kebon Sirih 12", kept.get(1202L).getValue());
        assertEquals("10340", kept.get(1203L).getValue());
        assertEquals("62213456789", kept.get(1204L).getValue());
        assertEquals("Indonesia", kept.get(1205L).getValue());
        assertEquals("VERIFIED", kept.get(1204L).getStatus());
    }

    /** A date from the picker, an amount and several choices from the choice dialog. */
    @Test
    public void pickedDateAmountAndChoicesAreSent() throws Exception {
        TestBackend.signUp("6285799000004");
        CustomerDataActivity date = Answers.open(Answers.question(10)).get();
        Answers.answerView(date, "Date of birth").findViewById(R.id.edit_text_value).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May. The field then shows 17/05/1990 and the
        // answer is sent as 1990-05-17.
        picker.updateDate(1990, 4, 17);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("17/05/1990", ((EditText) Answers.answerView(date, "Date of birth").findViewById(R.id.edit_text_value)).getText().toString());
        Answers.submit(date);

        CustomerDataActivity amount = Answers.open(Answers.question(51)).get();
        ((EditText) Answers.answerView(amount, "Monthly spending").findViewById(R.id.edit_text_value)).setText("2500000");
        // The amount is sent as typed, 2500000, under answer 5101.
        Answers.submit(amount);

        CustomerDataActivity hobbies = Answers.open(Answers.question(19)).get();
        EditText field = Answers.answerView(hobbies, "Hobbies").findViewById(R.id.edit_text_value);
        AlertDialog dialog = openChoices(field);
        // The dialog is first dismissed with the negative button, then reopened to check its five
        // choices.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        dialog = openChoices(field);
        assertEquals(5, dialog.getListView().getCount());
        // Items 0 and 4 are chosen. The field shows them joined by a comma and space, each is kept
        // as its own answer (1902 and 1906), and an unchosen item such as 1903 gets no answer.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(4);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Reading, Music", field.getText().toString());
        Answers.submit(hobbies);

        Map<Long, CustomerAnswer> kept = Answers.kept();
        assertEquals("1990-05-17", kept.get(1001L).getValue());
        assertEquals("2500000", kept.get(5101L).getValue());
        assertEquals("Reading", kept.get(1902L).getValue());
        assertEquals("Music", kept.get(1906L).getValue());
        assertNull(kept.get(1903L));
    }

    /** The city list of the app's assets: a city is picked by name and sent as its id. */
    @Test
    public void cityIsSentAsItsId() throws Exception {
        TestBackend.signUp("6285799000007");
        CustomerDataActivity city = Answers.open(Answers.question(11)).get();
        // Choosing the city by name sends "3" under answer 1101.
        pick(Answers.answerView(city, "City").findViewById(R.id.text_search), "Bandung");
        Answers.submit(city);

        assertEquals("3", Answers.kept().get(1101L).getValue());
    }

    /** Bank and company are picked by name from the lists the backend gives and sent as their code. */
    @Test
    public void bankAndCompanyAreSentAsTheirCodes() throws Exception {
        TestBackend.signUp("6285799000005");
        CustomerDataActivity bank = Answers.open(Answers.question(15)).get();
        AutoCompleteTextView banks = Answers.answerView(bank, "Bank").findViewById(R.id.text_search);
        pick(banks, "Niaga");
        Answers.submit(bank);

        CustomerDataActivity company = Answers.open(Answers.question(16)).get();
        EditText companies = Answers.answerView(company, "Company").findViewById(R.id.text_search);
        // The company list arrives from the backend, so the field is clicked on every poll until
        // an AlertDialog is showing.
        TestBackend.idleUntil(() -> {
            companies.performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int index = -1;
        // Finds the position of the company entry by its exact text.
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if ("PT Maju Bersama".equals(dialog.getListView().getItemAtPosition(i))) index = i;
        }
        shadowOf(dialog).clickOnItem(index);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("PT Maju Bersama", companies.getText().toString());
        Answers.submit(company);

        Map<Long, CustomerAnswer> kept = Answers.kept();
        assertEquals("CIMB", kept.get(1501L).getValue());
        assertEquals("CMP002", kept.get(1601L).getValue());
    }

    /** The alternative phone goes out once the phone-code screen has confirmed it. */
    @Test
    public void alternativePhoneIsSentConfirmedByItsCode() throws Exception {
        TestBackend.signUp("6285799000008");
        CustomerDataActivity activity = Answers.open(Answers.question(13)).get();
        ((EditText) Answers.answerView(activity, "Alternative phone").findViewById(R.id.edit_text_value)).setText("081311112233");
        // Update with an alternative phone starts LoginOTPActivity for a result instead of sending
        // right away.
        activity.findViewById(R.id.btn_update).performClick();

        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginOTPActivity.class.getName(), started.intent.getComponent().getClassName());
        LoginOTPActivity phoneCode = Robolectric.buildActivity(LoginOTPActivity.class, started.intent).setup().get();
        // The typed "081311112233" reaches the code screen as "+6281311112233", with the leading 0
        // replaced by +62; it is kept later as "6281311112233", without the plus.
        assertEquals("+6281311112233", ((TextView) phoneCode.findViewById(R.id.et_phone)).getText().toString());
        phoneCode.findViewById(R.id.btn_send_code).performClick();
        TestBackend.idleUntil(() -> phoneCode.findViewById(R.id.et_code) != null);
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuthProvider");
        // The code is taken from the last PhoneAuthProvider log message; the greedy pattern drops
        // everything up to the last ": ".
        String code = sms.get(sms.size() - 1).msg.replaceAll(".*: ", "");
        ((EditText) phoneCode.findViewById(R.id.et_code)).setText(code);
        phoneCode.findViewById(R.id.btn_verify).performClick();
        TestBackend.idleUntil(phoneCode::isFinishing);

        // The code screen's result is handed back by hand. The answer screen then finishes and
        // keeps the phone as VERIFIED.
        shadowOf(activity).receiveResult(started.intent, shadowOf(phoneCode).getResultCode(), shadowOf(phoneCode).getResultIntent());
        TestBackend.idleUntil(activity::isFinishing);
        CustomerAnswer phone = Answers.kept().get(1301L);
        assertEquals("6281311112233", phone.getValue());
        assertEquals("VERIFIED", phone.getStatus());
    }

    @Test
    public void starMarksAndUnmarksTheQuestionAsFavourite() throws Exception {
        TestBackend.signUp("6285799000006");
        CustomerDataActivity activity = Answers.open(Answers.question(20)).get();
        TextView guide = activity.findViewById(R.id.text_guide);

        activity.findViewById(R.id.image_favorite).performClick();
        // The first tap turns the guide into the unfavourite text and makes question 20 the only
        // favourite; the second tap restores the guide and empties the list.
        TestBackend.idleUntil(() -> app.getString(R.string.question_favorite_guide_unfav).contentEquals(guide.getText()));
        assertEquals(Collections.singletonList(20L), favourites());

        activity.findViewById(R.id.image_favorite).performClick();
        TestBackend.idleUntil(() -> app.getString(R.string.question_favorite_guide).contentEquals(guide.getText()));
        assertTrue(favourites().isEmpty());
    }

    /**
     * Reads only the first page of favourites (offset 0, size 10) and keeps their ids.
     */
    private static List<Long> favourites() throws Exception {
        List<Long> ids = new ArrayList<>();
        for (Question question : ServiceHelper.createService(FavoriteApi.class).getFavoriteQuestions(0, 10).execute().body()) {
            ids.add(question.getQuestionId());
        }
        return ids;
    }

    private static AlertDialog openChoices(EditText field) {
        field.performClick();
        // Waits until a dialog is showing before casting it to AlertDialog.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(android.view.View button) {
        // Idling after the click runs whatever the button's listener posts.
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Types part of a name (again when the list arrives) and picks the first suggestion as the
     * drop-down does: its text replaces the typed one, then the item click is told.
     */
    private static void pick(AutoCompleteTextView field, String typed) {
        // The one-element array lets the lambda remember the last adapter it typed into. The text
        // is typed again whenever the adapter instance changes, so filtering runs against the list
        // that just arrived, and polling stops once the adapter has items.
        ListAdapter[] typedInto = {null};
        TestBackend.idleUntil(() -> {
            if (field.getAdapter() != typedInto[0]) {
                typedInto[0] = field.getAdapter();
                field.setText(typed);
            }
            return field.getAdapter().getCount() > 0;
        });
        // Passing false replaces the text without filtering again, and the item listener is then
        // called directly with position 0 and null views.
        field.setText(field.getAdapter().getItem(0).toString(), false);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }
}
