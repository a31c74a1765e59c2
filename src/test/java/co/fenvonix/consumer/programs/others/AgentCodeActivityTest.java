/*
 * Starts AgentCodeActivity in two ways: reached from an approved loan's agent option through
 * ProgramActivity, and built directly from the intent a payment method would send. The first test
 * follows the code screen on to the agent list, granting location first; the second compares the
 * colour of the drawn code for a late and an on-time installment. Screens started through
 * LoanScreens are closed after each test.
 */
package co.fenvonix.consumer.programs.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.programs.LoanScreens;
import co.fenvonix.consumer.programs.common.ProgramActivity;
import co.fenvonix.consumer.ui.activities.AgentListActivity;

/** Collecting an approved loan at an agent, and paying one there. */
@RunWith(RobolectricTestRunner.class)
public class AgentCodeActivityTest {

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
    public void agentPickupShowsTheTransactionCodeAndTheAgentsNearby() throws Exception {
        // This customer's loan is already approved, so the program opens on the ways to receive
        // it.
        LoanScreens.signIn("6281255550105", "pinjaman5");
        ProgramActivity program = screens.start(ProgramActivity.class, ProgramActivity.newIntent(app, 1L));
        LoanScreens.waitForText(program, app.getString(R.string.loan_tokpin_1));
        LoanScreens.tap(program, app.getString(R.string.loan_tokpin_1));

        AgentCodeActivity code = screens.next(program, AgentCodeActivity.class);
        // The transaction arrives as a parcelable extra; a loan payout carries the LOAN_AMOUNT
        // type and a key.
        PaymentTransaction transaction = code.getIntent().getParcelableExtra("EXTRA_TRANSACTION");
        assertEquals("LOAN_AMOUNT", transaction.getTransactionType());
        assertNotNull(transaction.getTransactionKey());
        // Rp 1.000.000 less the 5% fee.
        assertEquals("Rp 950.000", ((TextView) code.findViewById(R.id.tvLoanAmount)).getText().toString());
        // The code must be drawn into a bitmap, which pixelColors below also relies on.
        assertTrue(((ImageView) code.findViewById(R.id.ivCode)).getDrawable() instanceof BitmapDrawable);
        // The steps list scrolls; the amount is in its second step.
        ((RecyclerView) code.findViewById(R.id.rvInstruction)).scrollToPosition(1);
        LoanScreens.waitForText(code, "Rp 950.000 " + app.getString(R.string.cash_ready));

        // Location is granted before the agent button is pressed, so the list can use the position
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        code.findViewById(R.id.btnViewAgent).performClick();
        AgentListActivity agents = screens.next(code, AgentListActivity.class);
        // The stand-in location is central Jakarta: the nearest agent comes first.
        LoanScreens.waitForText(agents, "Toko Pak Harun");
        // The first row's distance belongs to the nearest agent.
        assertEquals("1.6 km", ((TextView) agents.findViewById(R.id.tvDistance)).getText().toString());

        // The switch changes the view to the full list, whose rows the order check reads.
        agents.findViewById(R.id.switch_container).performClick();
        LoanScreens.waitForText(agents, "Warung Bu Sri");
        List<String> list = LoanScreens.texts(agents.findViewById(R.id.placeHolderChild2));
        // The three agents must appear nearest first.
        assertTrue(list.toString(), list.indexOf("Toko Pak Harun") < list.indexOf("Toko Makmur")
                && list.indexOf("Toko Makmur") < list.indexOf("Warung Bu Sri"));
    }

    @Test
    public void onlyALateOrSuspendedPaymentGetsTheRedCode() {
        // No sign-in is needed: both screens are built from local intents alone.
        AgentCodeActivity late = screens.start(AgentCodeActivity.class, payAtAgent("LATE_PAYMENT_CONFIRMED"));
        AgentCodeActivity onTime = screens.start(AgentCodeActivity.class, payAtAgent("ON_TIME"));

        assertEquals(app.getColor(R.color.fenvonixColorRed), ((TextView) late.findViewById(R.id.tv_top)).getCurrentTextColor());
        // A late payment draws its code in red; the on-time one below must stay black.
        assertEquals(Color.RED, pixelColors(late));
        assertNotEquals(app.getColor(R.color.fenvonixColorRed), ((TextView) onTime.findViewById(R.id.tv_top)).getCurrentTextColor());
        assertEquals(Color.BLACK, pixelColors(onTime));
    }

    /** The intent the payment methods send for paying an installment of that status at an agent. */
    private Intent payAtAgent(String status) {
        // Gson fills the transaction fields by name; remainingAmount equals the EXTRA_AMOUNT
        // passed with it.
        PaymentTransaction transaction = new Gson().fromJson("{\"transactionOrder\": 2, \"transactionType\": \"REPAYMENT\","
                + " \"status\": \"" + status + "\", \"remainingAmount\": 775000, \"transactionKey\": \"FNX5004-2\"}",
                PaymentTransaction.class);
        return new Intent(app, AgentCodeActivity.class)
                .putExtra("EXTRA_TRANSACTION", transaction)
                .putExtra("EXTRA_AMOUNT", 775000L)
                .putExtra("EXTRA_FROM_AGENT", false);
    }

    /** The colour of the code's dark modules. */
    private static int pixelColors(AgentCodeActivity activity) {
        // Only the middle row is scanned, left to right; the first non-white pixel is taken as the
        // colour of the dark modules.
        android.graphics.Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivCode)).getDrawable()).getBitmap();
        for (int x = 0; x < code.getWidth(); x++) {
            int pixel = code.getPixel(x, code.getHeight() / 2);
            if (pixel != Color.WHITE) return pixel;
        }
        // White comes back when that row holds no dark module, which fails both colour checks.
        return Color.WHITE;
    }
}
