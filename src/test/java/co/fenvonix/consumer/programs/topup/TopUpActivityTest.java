/*
 * Walks one customer's top-up from the program screen to the in-progress state, against the test
 * backend. The program screen starts the top-up screen, which sends each open question to the
 * answer screen. Once no questions are left, submitting returns a result code to the program,
 * which then offers an amount, a salary date and the terms. Results between screens are handed
 * over by hand with receiveResult, so each step depends on the result code of the step before.
 */
package co.fenvonix.consumer.programs.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.programs.LoanScreens;
import co.fenvonix.consumer.programs.common.ProgramActivity;
import co.fenvonix.consumer.programs.others.TermAndConditionsActivity;
import co.fenvonix.consumer.ui.activities.CustomerDataActivity;

/** A top-up of a partner-approved loan: request, questions, submit, loan choice, terms, status. */
@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final LoanScreens screens = new LoanScreens();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void topUpIsRequestedAnsweredChosenAndShownInProgress() throws Exception {
        LoanScreens.signIn("6281255550106", "pinjaman6");
        ProgramActivity program = screens.start(ProgramActivity.class, ProgramActivity.newIntent(app, 7L));
        LoanScreens.waitForText(program, app.getString(R.string.top_up_text_enjoy_to_loan));
        // The button text is upper-cased on screen, so the tap looks for the upper-cased string.
        LoanScreens.tap(program, app.getString(R.string.action_request_top_up).toUpperCase());

        // The first request's intent is taken before the second tap, which then only shows the
        // backend's refusal.
        Intent topUpIntent = LoanScreens.nextIntent(program, TopUpActivity.class);
        // Asked again, the backend refuses and the screen says why.
        LoanScreens.tap(program, app.getString(R.string.action_request_top_up).toUpperCase());
        LoanScreens.waitForText(program, "You already asked for a top-up of this loan");
        // The top-up screen is started from that first intent, not from the refused second
        // request.
        TopUpActivity topUp = screens.start(TopUpActivity.class, topUpIntent);
        LoanScreens.waitForText(topUp, "What will you use the top-up for?");
        assertEquals(app.getString(R.string.top_up_answer_questions),
                ((TextView) topUp.findViewById(R.id.tv_top)).getText().toString());

        LoanScreens.tap(topUp, "What will you use the top-up for?");
        CustomerDataActivity answer = screens.next(topUp, CustomerDataActivity.class);
        // The answer screen builds its question views after loading, so the test keeps looking for
        // the text field until it exists.
        TestBackend.idleUntil(() -> LoanScreens.find(answer.findViewById(R.id.layout_container), EditText.class) != null);
        LoanScreens.find(answer.findViewById(R.id.layout_container), EditText.class).setText("Buy stock for the shop");
        answer.findViewById(R.id.btn_update).performClick();
        // The answer screen closes itself once the answer is stored.
        TestBackend.idleUntil(answer::isFinishing);
        LoanScreens.waitMs(300);

        // Nothing left to answer: the top-up can be submitted.
        LoanScreens.waitForText(topUp, app.getString(R.string.top_up_no_question));
        topUp.findViewById(R.id.btnSubmitTopUp).performClick();
        // The program moves on only when given this code, which is delivered next together with
        // the top-up screen's result intent.
        assertEquals(987, shadowOf(topUp).getResultCode());
        shadowOf(program).receiveResult(topUpIntent, 987, shadowOf(topUp).getResultIntent());

        LoanScreens.waitForText(program, app.getString(R.string.top_up_term_conditions));
        Spinner amounts = program.findViewById(R.id.spinner_categories);
        // The amount list uses dot grouping, while the loan amount checked at the end uses commas
        // after a leading space.
        assertEquals("Rp 2.000.000", amounts.getItemAtPosition(0));
        // Rp 2.000.000 over 6 months is Rp 333.333 a month, so the figure waited for is Rp 30.000
        // a month above that plain split.
        LoanScreens.waitForText(program, "Rp 363.333 per month for 6 months");
        program.findViewById(R.id.layout_salary_date).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from zero, so 2 is the third month of the year.
        picker.updateDate(2024, 2, 25);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> true);
        program.findViewById(R.id.btn_submit).performClick();

        Intent termsIntent = LoanScreens.nextIntent(program, TermAndConditionsActivity.class);
        // This boolean extra tells the terms screen that it is for a top-up.
        assertTrue(termsIntent.getBooleanExtra("EXTRA_IS_TOP_UP", false));
        TermAndConditionsActivity terms = screens.start(TermAndConditionsActivity.class, termsIntent);
        terms.findViewById(R.id.btn_accept).performClick();
        TestBackend.idleUntil(terms::isFinishing);
        // Accepting the terms finishes that screen with this code, which is then passed to the
        // program with no result intent.
        assertEquals(999, shadowOf(terms).getResultCode());

        shadowOf(program).receiveResult(termsIntent, 999, null);
        LoanScreens.waitForText(program, app.getString(R.string.top_up_in_progress));
        assertEquals(" Rp 2,000,000", ((TextView) program.findViewById(R.id.tvLoanAmount)).getText().toString());
        assertEquals(" 6 months", ((TextView) program.findViewById(R.id.tvDuration)).getText().toString());
    }
}
