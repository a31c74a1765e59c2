/*
 * Drives ProgramActivity and the screens it opens against the test backend, with a different
 * signed-in customer in each test so that each sees only its own answers and outcome. A screen
 * opened by another is started by hand from the intent it sent, and a result is handed back with
 * receiveResult. Answers the customer gave earlier are posted straight to the backend, so the
 * program opens past those questions.
 */
package co.fenvonix.consumer.programs.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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

import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.programs.LoanScreens;
import co.fenvonix.consumer.programs.others.MitraProgramsActivity;
import co.fenvonix.consumer.programs.others.TermAndConditionsActivity;
import co.fenvonix.consumer.ui.activities.CustomerDataActivity;

/** Applying for a loan in a program: overview, questions, loan choice, terms, and the outcomes. */
@RunWith(RobolectricTestRunner.class)
public class ProgramActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Keeps the controllers of the screens a test starts; tearDown closes them so they stop taking
     * event bus events in later tests.
     */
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
    public void applicationGoesFromOverviewThroughQuestionsAndTermsToApproved() throws Exception {
        // Every test signs in with its own number, so answers sent in one test never reach another
        // test's program.
        LoanScreens.signIn("6281255550101", "pinjaman1");
        // Program id 1 is the one whose intro text the next line waits for.
        ProgramActivity program = screens.start(ProgramActivity.class, ProgramActivity.newIntent(app, 1L));
        LoanScreens.waitForText(program, app.getString(R.string.program_fenvonix_kta_intro));

        program.findViewById(R.id.btn_accept).performClick();
        LoanScreens.waitForText(program, "How much do you earn each month?");
        // Each call taps the question, fills the answer screen it opens and waits for it to
        // finish; see answer at the end.
        answer(program, "How much do you earn each month?", "6500000");
        answer(program, "How much do you spend each month?", "2500000");

        // All mandatory questions answered: pre-approved, the loans of the program are offered.
        LoanScreens.waitForText(program, app.getString(R.string.loan_view_tc).toUpperCase());
        Spinner amounts = program.findViewById(R.id.spinner_categories);
        // Three entries, the second being Rp 2.000.000, which is selected next.
        assertEquals(3, amounts.getCount());
        assertEquals("Rp 2.000.000", amounts.getItemAtPosition(1));
        amounts.setSelection(1);
        // Runs the pending posts so the selection listener can update the installment text.
        TestBackend.idleUntil(() -> true);
        LoanScreens.waitForText(program, "Rp 716.667 per month for 3 months");
        LoanScreens.tap(program, app.getString(R.string.loan_view_tc).toUpperCase());

        // The terms screen is not started on its own; the test starts it from the intent the
        // program sent, checking its class.
        Intent termsIntent = LoanScreens.nextIntent(program, TermAndConditionsActivity.class);
        TermAndConditionsActivity terms = screens.start(TermAndConditionsActivity.class, termsIntent);
        assertEquals("Loan of Rp 2000000 for 3 months", ((TextView) terms.findViewById(R.id.tv_loan)).getText().toString());
        terms.findViewById(R.id.btn_accept).performClick();
        View ok = LoanScreens.dialog(terms).getView();
        assertTrue(LoanScreens.texts(ok).contains(app.getString(R.string.fenvonix_kta_submit)));
        ok.findViewById(R.id.rounded_dialog_first_button).performClick();
        // Confirming in the dialog finishes the terms screen with result code 999.
        assertEquals(999, shadowOf(terms).getResultCode());

        // Activities started separately do not pass results to each other, so the 999 is handed to
        // the program here with the same intent.
        shadowOf(program).receiveResult(termsIntent, 999, null);
        // Approved: the amount to disburse and the ways to receive it.
        LoanScreens.waitForText(program, "Rp 1.900.000");
        // Rp 1.900.000 matches Rp 2.000.000 less 5 percent; both ways to receive it, bank and
        // agent, must be listed.
        List<String> texts = LoanScreens.texts(program);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.loan_bank_1))
                && texts.contains(app.getString(R.string.loan_tokpin_1)));
    }

    @Test
    public void incomeBelowTheProgramMinimumIsRejectedWithItsReasonAndNextAction() throws Exception {
        LoanScreens.signIn("6281255550102", "pinjaman2");
        // Answer 601 carries the monthly income, as the message below quotes its Rp 2.000.000, and
        // the second pair is the spending; that income under the Rp 3.000.000 minimum is what gets
        // the rejection.
        LoanScreens.sendAnswers(601L, "2000000", 90101L, "1500000");
        ProgramActivity program = screens.start(ProgramActivity.class, ProgramActivity.newIntent(app, 1L));
        LoanScreens.waitForText(program, app.getString(R.string.program_fenvonix_kta_intro));
        program.findViewById(R.id.btn_accept).performClick();

        LoanScreens.waitForText(program, "Your monthly income of Rp 2.000.000 is below the Rp 3.000.000 that Personal loan asks for.");
        // The rejection's next action opens the answer screen, and the EXTRA_ENGAGEMENT extra
        // names the proof-of-income step.
        LoanScreens.tap(program, "ADD PROOF OF INCOME");
        Intent next = LoanScreens.nextIntent(program, CustomerDataActivity.class);
        assertEquals("PROOF_OF_INCOME", next.getStringExtra("EXTRA_ENGAGEMENT"));
    }

    @Test
    public void applicationInVerificationShowsTheWarningWithTheOptionalQuestions() throws Exception {
        LoanScreens.signIn("6281255550103", "pinjaman3");
        // Both answers are posted before the program opens and no accept tap follows: the test
        // expects the verification warning and the optional questions straight away.
        LoanScreens.sendAnswers(601L, "7000000", 90101L, "3000000");
        ProgramActivity program = screens.start(ProgramActivity.class, ProgramActivity.newIntent(app, 1L));

        LoanScreens.waitForText(program, "What will you use the loan for?");
        List<String> texts = LoanScreens.texts(program);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.fenvonix_kta_verification_in_progress)));
        assertEquals(View.VISIBLE, program.findViewById(R.id.ll_optional_question).getVisibility());
    }

    @Test
    public void partnerProgramOfTheListAsksForTheSalaryDateBeforeItsTerms() throws Exception {
        LoanScreens.signIn("6281255550109", "pinjaman9");
        LoanScreens.sendAnswers(601L, "9000000", 90101L, "4000000");
        MitraProgramsActivity list = screens.start(MitraProgramsActivity.class, new Intent(app, MitraProgramsActivity.class));
        LoanScreens.waitForText(list, app.getString(R.string.program_mitra_dsu_title));
        // Only the programs container is read, so titles shown elsewhere cannot satisfy the
        // checks, and one program title must be missing from it.
        List<String> programs = LoanScreens.texts(list.findViewById(R.id.ll_programs));
        assertTrue(programs.toString(), programs.contains(app.getString(R.string.program_ocbc_title))
                && programs.contains(app.getString(R.string.program_tifa_title))
                && !programs.contains(app.getString(R.string.program_halodoc_title)));

        LoanScreens.tap(list, app.getString(R.string.program_mitra_dsu_title));
        Intent intent = LoanScreens.nextIntent(list, ProgramActivity.class);
        ProgramActivity program = screens.start(ProgramActivity.class, intent);
        LoanScreens.waitForText(program, app.getString(R.string.program_mitra_dsu_intro));
        program.findViewById(R.id.btn_accept).performClick();
        LoanScreens.waitForText(program, "Rp 5.000.000");

        // This first submit comes before any salary date is picked, so a dialog reports the field
        // as required.
        program.findViewById(R.id.btn_submit).performClick();
        View dialog = LoanScreens.dialog(program).getView();
        assertTrue(LoanScreens.texts(dialog).contains(app.getString(R.string.transfer_salary_date) + " "
                + app.getString(R.string.validation_required)));
        // The first button closes the dialog and leaves the form open for the date.
        dialog.findViewById(R.id.rounded_dialog_first_button).performClick();

        program.findViewById(R.id.layout_salary_date).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only the day of month matters to the check below: 25 must reach the terms intent.
        picker.updateDate(2024, 2, 25);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener write the pick into the form before the second submit.
        TestBackend.idleUntil(() -> true);
        program.findViewById(R.id.btn_submit).performClick();
        Intent terms = LoanScreens.nextIntent(program, TermAndConditionsActivity.class);
        assertEquals(25, terms.getIntExtra("EXTRA_SALARY_DATE", 0));
        // The intent also carries group type 7 from the partner program opened from the list.
        assertEquals(7L, terms.getLongExtra("EXTRA_GROUP_TYPE_ID", 0));
    }

    /** Taps the question in the program's list and answers it on the answer screen it opens. */
    private void answer(ProgramActivity program, String question, String value) {
        // The tap opens the answer screen; next waits for that intent and starts the screen from
        // it.
        LoanScreens.tap(program, question);
        CustomerDataActivity screen = screens.next(program, CustomerDataActivity.class);
        // The form is built only after the screen loads its question, so the wait covers both the
        // container and a visible EditText inside it.
        TestBackend.idleUntil(() -> screen.findViewById(R.id.layout_container) != null
                && LoanScreens.find(screen.findViewById(R.id.layout_container), EditText.class) != null);
        EditText field = LoanScreens.find(screen.findViewById(R.id.layout_container), EditText.class);
        field.setText(value);
        screen.findViewById(R.id.btn_update).performClick();
        // The screen finishes once the update has gone through, so this wait also covers the
        // backend's answer.
        TestBackend.idleUntil(screen::isFinishing);
        // The answer screen tells the question lists 200 ms later.
        LoanScreens.waitMs(300);
    }
}
