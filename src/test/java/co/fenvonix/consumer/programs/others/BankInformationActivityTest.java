/*
 * Drives the bank-transfer disbursement screens end to end against the test backend, each test
 * signing in its own customer. The main path goes from the program screen's bank option to the
 * form, fills its five fields, confirms in a dialog, and then checks both the payment simulation
 * and the program's processing state. The second test opens the form directly and checks that
 * empty input stops at a validation message. setUp starts the backend before any sign-in, and
 * every screen opened through the shared LoanScreens instance is closed after each test.
 */
package co.fenvonix.consumer.programs.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.programs.LoanScreens;
import co.fenvonix.consumer.programs.common.ProgramActivity;
import co.fenvonix.consumer.programs.payment.PaymentSimulationActivity;

/** Disbursing an approved loan by bank transfer. */
@RunWith(RobolectricTestRunner.class)
public class BankInformationActivityTest {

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
    public void bankTransferIsSentAndOpensThePaymentSimulation() throws Exception {
        LoanScreens.signIn("6281255550104", "pinjaman4");
        ProgramActivity program = screens.start(ProgramActivity.class, ProgramActivity.newIntent(app, 1L));
        LoanScreens.waitForText(program, app.getString(R.string.loan_bank_1));
        LoanScreens.tap(program, app.getString(R.string.loan_bank_1));
        // The form's intent is taken from what the program screen started and then launched by
        // hand, because under Robolectric a started activity is only recorded, not created.
        Intent formIntent = LoanScreens.nextIntent(program, BankInformationActivity.class);
        BankInformationActivity form = screens.start(BankInformationActivity.class, formIntent);
        ViewGroup fields = formFields(form);

        // Indices follow the order in which the form adds its questions: the two list-backed
        // fields are picked and the three free ones are typed.
        pick(fields.getChildAt(0), "BNI");
        type(fields.getChildAt(1), "0123456789");
        type(fields.getChildAt(2), "Sari Utami");
        type(fields.getChildAt(3), "Jakarta Sudirman");
        pick(fields.getChildAt(4), "Jakarta");
        form.findViewById(R.id.btn_confirm_transfer).performClick();
        View confirm = LoanScreens.dialog(form).getView();
        assertTrue(LoanScreens.texts(confirm).contains(app.getString(R.string.transfer_title_confirm)));
        // The dialog's second button sends the transfer, and the simulation opens only after it.
        confirm.findViewById(R.id.rounded_dialog_second_button).performClick();

        PaymentSimulationActivity simulation = screens.next(form, PaymentSimulationActivity.class);
        // The form must have set this result code by the time the simulation has started.
        assertEquals(998, shadowOf(form).getResultCode());
        // Rp 2.000.000 for 3 months at 2.5% a month: 3 installments of Rp 716.667.
        LoanScreens.waitForText(simulation, "Rp 2.150.001");
        // At 2.5% a month, Rp 2.000.000 costs Rp 50.000 × 3 = Rp 150.000, so Rp 2.150.000 is owed.
        // Split in three, that is Rp 716.666,67, shown as Rp 716.667, and three such rows add up
        // to Rp 2.150.001, the total waited for above.
        List<String> texts = LoanScreens.texts(simulation);
        // The texts themselves are the failure message, so a wrong count shows everything the
        // screen held.
        assertEquals(texts.toString(), 3, texts.stream().filter("Rp 716.667"::equals).count());

        // Back on the program: the money is on its way.
        ProgramActivity again = screens.start(ProgramActivity.class, ProgramActivity.newIntent(app, 1L));
        // A fresh program screen for the same group shows the processing text once the transfer is
        // through.
        LoanScreens.waitForText(again, app.getString(R.string.loan_processing));
    }

    @Test
    public void formLeftEmptyShowsTheFirstMissingFieldAndSendsNothing() throws Exception {
        LoanScreens.signIn("6281255550105", "pinjaman5");
        BankInformationActivity form = screens.start(BankInformationActivity.class,
                new Intent(app, BankInformationActivity.class).putExtra("EXTRA_GROUP_TYPE_ID", 1L));
        // Called only to wait until all five fields exist before the click; its result is not
        // needed.
        formFields(form);

        form.findViewById(R.id.btn_confirm_transfer).performClick();
        View message = LoanScreens.dialog(form).getView();
        assertTrue(LoanScreens.texts(message).toString(), LoanScreens.texts(message).contains(
                app.getString(R.string.transfer_bank_name) + " " + app.getString(R.string.validation_required)));
        // No started activity means the form went no further than the message.
        assertTrue(shadowOf(form).peekNextStartedActivity() == null);
    }

    /** The form's question views once the banks and regions have arrived and all are added. */
    private static ViewGroup formFields(BankInformationActivity form) {
        ViewGroup fields = form.findViewById(R.id.layout_container);
        TestBackend.idleUntil(() -> {
            LoanScreens.waitMs(100);
            // The wait ends only at exactly five children, so the indices the callers use are
            // valid once this returns; the 100 ms pause spaces out the checks.
            return fields.getChildCount() == 5;
        });
        return fields;
    }

    private static void type(View question, String text) {
        LoanScreens.find(question, EditText.class).setText(text);
    }

    /** Types the start of a choice and picks the first suggestion, as a tap on it does. */
    private static void pick(View question, String text) {
        AutoCompleteTextView search = LoanScreens.find(question, AutoCompleteTextView.class);
        search.setText(text);
        // Suggestions load asynchronously, so the click waits until the adapter holds at least one
        // entry.
        TestBackend.idleUntil(() -> search.getAdapter().getCount() > 0);
        // Position 0 selects the first suggestion; the parent and view passed are null and the id
        // is 0.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }
}
