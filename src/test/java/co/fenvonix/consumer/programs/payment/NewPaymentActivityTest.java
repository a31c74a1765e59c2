/*
 * Checks the repayment screens for a signed-in customer's disbursed loan against the test backend:
 * the method list, the virtual-account, agent and auto-debit instructions, the plan, the history
 * and the simulation. Most tests sign in the same customer, whose first installment of Rp
 * 1.075.000 is paid and whose second has Rp 300.000 paid towards it. They wait for the open amount
 * before tapping a method, and each method's started screen is then brought up through the
 * LoanScreens helper. Other tests cover a customer without a loan, another customer whose
 * instructions name a company code, and a history request that fails.
 */
package co.fenvonix.consumer.programs.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvonix.common.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import co.fenvonix.consumer.Config;
import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.PaymentCurrentApplication;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.LoanApi;
import co.fenvonix.consumer.programs.LoanScreens;
import co.fenvonix.consumer.programs.others.AgentCodeActivity;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;

/** Paying a disbursed loan: the payment methods, instructions, plan, history and simulation. */
@RunWith(RobolectricTestRunner.class)
public class NewPaymentActivityTest {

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
    public void paymentMethodsOfTheLoanLeadToTheVirtualAccountInstructions() throws Exception {
        LoanScreens.signIn("6281255550107", "pinjaman7");
        // The account is read through the app's own loan API before the screen opens, so the
        // expected instruction text is built from the same data the screen shows.
        String account = ServiceHelper.createService(LoanApi.class).getLoanSummary().execute().body()
                .getCurrentApplication().getVirtualBankAccount();
        NewPaymentActivity payment = screens.start(NewPaymentActivity.class, new Intent(app, NewPaymentActivity.class));

        // The next installment still open: Rp 1.075.000 less the Rp 300.000 paid towards it.
        LoanScreens.waitForText(payment, "Rp 775.000");
        List<String> methods = LoanScreens.texts(payment);
        // containsAll checks that all six methods are listed, in any order.
        assertTrue(methods.toString(), methods.containsAll(Arrays.asList(app.getString(R.string.payment_VA),
                app.getString(R.string.payment_Agent), app.getString(R.string.auto_deduce_instruction_title),
                app.getString(R.string.payment_plan), app.getString(R.string.payment_history),
                app.getString(R.string.payment_simulation))));

        LoanScreens.tap(payment, app.getString(R.string.payment_VA));
        PaymentDetailActivity detail = screens.next(payment, PaymentDetailActivity.class);
        // Splits the account into blocks of four: a number such as 123456789012 becomes
        // 1234-5678-9012. The last block takes everything after the eighth character, and an
        // account shorter than eight characters would throw here.
        String dashed = account.substring(0, 4) + "-" + account.substring(4, 8) + "-" + account.substring(8);
        LoanScreens.waitForText(detail, "Enter the virtual account number " + dashed + ".");
        LoanScreens.waitForText(detail, "Check that the amount is Rp 775.000 and confirm the payment.");
        // Once laid out, the steps take room on screen.
        assertTrue(detail.findViewById(R.id.rv_instruction).getHeight() > 0);
    }

    @Test
    public void agentAndAutoDebitPaymentsCarryTheOpenInstallment() throws Exception {
        LoanScreens.signIn("6281255550107", "pinjaman7");
        NewPaymentActivity payment = screens.start(NewPaymentActivity.class, new Intent(app, NewPaymentActivity.class));
        // Waiting for the open amount makes sure the loan has loaded before any method is tapped.
        LoanScreens.waitForText(payment, "Rp 775.000");

        LoanScreens.tap(payment, app.getString(R.string.payment_Agent));
        AgentCodeActivity agent = screens.next(payment, AgentCodeActivity.class);
        // The agent screen receives the open installment itself as a parcel; order 2 is the second
        // installment, since the first is paid off.
        PaymentTransaction installment = agent.getIntent().getParcelableExtra("EXTRA_TRANSACTION");
        assertEquals(2L, installment.getTransactionOrder().longValue());
        // The agent screen shows what remains of the installment, not its full Rp 1.075.000.
        assertEquals("Rp 775.000", ((TextView) agent.findViewById(R.id.tvLoanAmount)).getText().toString());
        ((RecyclerView) agent.findViewById(R.id.rvInstruction)).scrollToPosition(4);
        // The instruction list is scrolled first so that the row holding this text is in the view
        // tree when the wait reads it.
        LoanScreens.waitForText(agent, "Rp 775.000 " + app.getString(R.string.to_agent));

        // The payment screen is still open beneath the agent screen, so the next method is tapped
        // on it directly.
        LoanScreens.tap(payment, app.getString(R.string.auto_deduce_instruction_title));
        PaymentDetailActivity detail = screens.next(payment, PaymentDetailActivity.class);
        // The notice is the app's format string filled with the debit account and bank the backend
        // holds for this customer.
        LoanScreens.waitForText(detail, app.getString(R.string.auto_deduce_notice, "0098765432", "BNI"));
    }

    @Test
    public void planOpensTheInstructionsOfItsNextInstallment() throws Exception {
        LoanScreens.signIn("6281255550107", "pinjaman7");
        NewPaymentActivity payment = screens.start(NewPaymentActivity.class, new Intent(app, NewPaymentActivity.class));
        LoanScreens.waitForText(payment, "Rp 775.000");

        LoanScreens.tap(payment, app.getString(R.string.payment_plan));
        PaymentPlanActivity plan = screens.next(payment, PaymentPlanActivity.class);
        // What is left: Rp 775.000 of the second installment and the whole third.
        LoanScreens.waitForText(plan, "Rp 1.850.000");

        // The plan's button hands the current application on to the detail screen, which is
        // checked before that screen is started.
        plan.findViewById(R.id.btn_engage_with_fenvonix).performClick();
        Intent intent = LoanScreens.nextIntent(plan, PaymentDetailActivity.class);
        assertNotNull(intent.getParcelableExtra("EXTRA_CURRENT_APPLICATION"));
        PaymentDetailActivity detail = screens.start(PaymentDetailActivity.class, intent);
        // The detail reached from the plan shows the same open amount as the one reached from the
        // method list.
        LoanScreens.waitForText(detail, "Check that the amount is Rp 775.000 and confirm the payment.");
    }

    @Test
    public void historyAndSimulationShowTheLoansRepaymentsAndInstallments() throws Exception {
        LoanScreens.signIn("6281255550107", "pinjaman7");
        NewPaymentActivity payment = screens.start(NewPaymentActivity.class, new Intent(app, NewPaymentActivity.class));
        LoanScreens.waitForText(payment, "Rp 775.000");

        LoanScreens.tap(payment, app.getString(R.string.payment_history));
        PaymentHistoryActivity history = screens.next(payment, PaymentHistoryActivity.class);
        // Rp 1.075.000 and Rp 300.000 paid so far.
        LoanScreens.waitForText(history, "Rp 1.375.000");
        // Each repayment appears as its own row as well as in the total.
        assertTrue(LoanScreens.texts(history).contains("Rp 300.000"));

        LoanScreens.tap(payment, app.getString(R.string.payment_simulation));
        PaymentSimulationActivity simulation = screens.next(payment, PaymentSimulationActivity.class);
        // The simulation shows what is still owed, Rp 775.000 + Rp 1.075.000, the same as the
        // plan.
        LoanScreens.waitForText(simulation, "Rp 1.850.000");
        // The untouched third installment keeps its full amount.
        assertTrue(LoanScreens.texts(simulation).contains("Rp 1.075.000"));
    }

    @Test
    public void customerWithoutALoanSeesTheNoLoanMessage() throws Exception {
        LoanScreens.signIn("6281255550108", "pinjaman8");
        PaymentCurrentApplication none = ServiceHelper.createService(LoanApi.class).getLoanSummary().execute().body()
                .getCurrentApplication();
        // The summary carries no application id for this customer, so the screen has no loan to
        // show.
        assertNull(none.getLoanApplicationId());
        NewPaymentActivity payment = screens.start(NewPaymentActivity.class, new Intent(app, NewPaymentActivity.class));
        LoanScreens.waitForText(payment, app.getString(R.string.payment_no_loan));

        // A customer still in verification is told so without asking for the loan.
        LoanScreens.signIn("6281298765432", "rahasia2");
        // A second sign-in switches customers within the same test; the first screen stays open
        // until tearDown.
        NewPaymentActivity waiting = screens.start(NewPaymentActivity.class, new Intent(app, NewPaymentActivity.class));
        // The texts are read right after start, with no wait for the backend.
        assertTrue(LoanScreens.texts(waiting).contains(app.getString(R.string.payment_no_loan)));
    }

    @Test
    public void mandiriInstructionsNameTheCompanyCodeOfTheBuildsEnvironment() throws Exception {
        LoanScreens.signIn("6281255550106", "pinjaman6");
        NewPaymentActivity payment = screens.start(NewPaymentActivity.class, new Intent(app, NewPaymentActivity.class));
        LoanScreens.waitForText(payment, app.getString(R.string.payment_VA));
        LoanScreens.tap(payment, app.getString(R.string.payment_VA));

        PaymentDetailActivity detail = screens.next(payment, PaymentDetailActivity.class);
        // The expected code depends on the environment the build is configured for, so the test
        // holds in either.
        String code = Config.getEnvironment() == Config.Environment.PRODUCTION ? "88308" : "32072";
        LoanScreens.waitForText(detail, "Enter the company code " + code + ".");
    }

    @Test
    public void historyThatCannotBeLoadedShowsTheRetryMessage() throws Exception {
        // An empty saved auth token makes the history request fail, and the screen answers with
        // the retry message.
        PreferenceUtils.saveString(FenvonixAuthSdk.PREF_AUTH_TOKEN, "");
        PaymentHistoryActivity history = screens.start(PaymentHistoryActivity.class, new Intent(app, PaymentHistoryActivity.class));

        LoanScreens.waitForText(history, app.getString(R.string.error_tap_to_retry));
    }
}
