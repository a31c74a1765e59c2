/*
 * Checks the home screen against what the test backend serves. Each test signs in and builds
 * HomeActivity, then waits until the loading indicators are gone and the content has arrived. It
 * then compares the cards, product tiles and unread badge with values fetched through the same API
 * interfaces, or checks the intents that taps start. The open helper lays out the product grid by
 * hand so view holders exist for the positions the helpers read. A brand-new account is checked on
 * its own, without open, because its badge stays hidden.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.CashBack;
import co.fenvonix.consumer.models.ContestDetail;
import co.fenvonix.consumer.models.Notification;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ContestApi;
import co.fenvonix.consumer.network.api.NotificationApi;
import co.fenvonix.consumer.network.api.ScorecardApi;
import co.fenvonix.consumer.programs.common.ActiveProgramResponse;
import co.fenvonix.consumer.programs.common.ProgramActivity;
import co.fenvonix.consumer.programs.common.ProgramApi;
import co.fenvonix.consumer.programs.payment.NewPaymentActivity;
import co.fenvonix.consumer.ui.fragments.BannerFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set by open, or built directly for the new customer; every helper reads from it, so they
     * work only after the screen is built.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void homeShowsTheScoreContestProductsAndUnreadCountTheBackendHolds() throws Exception {
        open("6281298765432", "rahasia2");
        // The expected values are fetched after the screen has loaded, straight through
        // ServiceHelper, so the assertions do not hard-code backend data.
        CashBack score = ServiceHelper.createService(ScorecardApi.class).getCashBack().execute().body().getData();
        ContestDetail contest = ServiceHelper.createService(ContestApi.class).getContest("1").execute().body();
        List<Notification> notifications = ServiceHelper.createService(NotificationApi.class)
                .getNotifications(0, 50).execute().body().getData();

        assertEquals(String.valueOf(score.getScore()), text(home.cvCredit, R.id.tvScore));
        assertEquals(score.getType(), text(home.cvCredit, R.id.tvDescription));
        // Days left are the end time minus now in milliseconds, truncated to whole days. For
        // example, 2.9 days' worth of milliseconds gives "2".
        assertEquals(String.valueOf(TimeUnit.MILLISECONDS.toDays(contest.getEndAt() - System.currentTimeMillis())),
                text(home.cvContest, R.id.tvScore));
        assertEquals(String.valueOf(notifications.size()), ((TextView) home.findViewById(R.id.text_notification)).getText().toString());

        // Products (neither the two loan products nor an unavailable one), then the active programs.
        assertTrue(titles().contains("Motorbike credit"));
        assertTrue(!titles().contains("Personal loan") && !titles().contains("Car credit"));
        // The ids of the active programs are collected so the last tile's extra can be matched
        // against them.
        List<Long> programs = new ArrayList<>();
        for (ActiveProgramResponse active : ServiceHelper.createService(ProgramApi.class)
                .getActivePrograms(2L, "ACTIVE").execute().body().getData()) {
            programs.add(active.getLoanProgramId());
        }
        // The last tile is tapped because the programs follow the products in the grid.
        tile(titles().size() - 1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the contains check.
        assertTrue(programs.contains(opened.getLongExtra("EXTRA_GROUP_TYPE_ID", -1)));
    }

    @Test
    public void theCardsOpenTheCreditScreenThePaymentsAndTheContest() throws Exception {
        open("6281298765432", "rahasia2");

        home.cvCredit.performClick();
        Intent credit = shadowOf(home).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), credit.getComponent().getClassName());
        // The credit card opens the credit screen on its first tab.
        assertEquals(0, credit.getIntExtra("EXTRA_TAB", -1));

        // Each getNextStartedActivity call takes the intent off the queue. Idling between taps
        // lets each click's work finish, so every check sees only the intent just started.
        shadowOf(Looper.getMainLooper()).idle();
        home.cvPayment.performClick();
        assertEquals(NewPaymentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        home.cvContest.performClick();
        Intent contest = shadowOf(home).getNextStartedActivity();
        assertEquals(ContestDetailActivity.class.getName(), contest.getComponent().getClassName());
        assertEquals("1", contest.getStringExtra("EXTRA_CONTEST_ID"));
    }

    @Test
    public void aBannerTapOpensThePageTheBannerNames() throws Exception {
        open("6281298765432", "rahasia2");
        // Waits until the pager holds four banners before any banner is looked up.
        TestBackend.idleUntil(() -> home.pager.getAdapter().getCount() == 4);

        banner(0).performClick();
        Intent contest = shadowOf(home).getNextStartedActivity();
        assertEquals(ContestDetailActivity.class.getName(), contest.getComponent().getClassName());
        assertEquals("1", contest.getStringExtra("EXTRA_CONTEST_ID"));

        // The switch skips smooth scrolling, and the idle lets the pager settle on page 1 before
        // its banner view is searched for.
        home.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        banner(1).performClick();
        Intent program = shadowOf(home).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), program.getComponent().getClassName());
        assertEquals(2L, program.getLongExtra("EXTRA_GROUP_TYPE_ID", -1));
    }

    @Test
    public void aNewCustomerSeesTheBaseScoreAndNoLoan() throws Exception {
        TestBackend.signUpNew("62814");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The badge is not waited for here, because for a new customer it stays GONE.
        TestBackend.idleUntil(() -> home.loadingTop.getVisibility() == View.GONE && !text(home.cvCredit, R.id.tvScore).isEmpty());

        // A new customer's score card shows 300, and the payment card shows the no-loan text with
        // an empty score.
        assertEquals("300", text(home.cvCredit, R.id.tvScore));
        assertEquals("", text(home.cvPayment, R.id.tvScore));
        assertEquals(home.getString(R.string.payment_no_loan), text(home.cvPayment, R.id.tvNothing));
        assertEquals(View.GONE, home.findViewById(R.id.text_notification).getVisibility());
    }

    /** Signs in and opens home as the start-up does, then waits for its cards and products. */
    private void open(String phone, String password) throws Exception {
        TestBackend.signIn(phone, password);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Waiting for the badge to become visible means the unread count has arrived. Waiting for
        // the adapter to hold items means the products have arrived.
        TestBackend.idleUntil(() -> home.loadingTop.getVisibility() == View.GONE
                && home.loadingBottom.getVisibility() == View.GONE
                && home.productRecyclerView.getAdapter().getItemCount() > 0
                && home.findViewById(R.id.text_notification).getVisibility() == View.VISIBLE);
        // RecyclerView creates view holders only during layout, and
        // findViewHolderForAdapterPosition returns null for positions that are not laid out. This
        // 1000 by 3000 layout must therefore fit every tile that titles and tile read.
        home.productRecyclerView.measure(0, 0);
        home.productRecyclerView.layout(0, 0, 1000, 3000);
    }

    /** The titles the product grid shows. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.productRecyclerView.getAdapter().getItemCount(); i++) {
            // Each title is read from the bound tile view, so this shows what the grid displays
            // rather than the adapter's data.
            titles.add(text(home.productRecyclerView.findViewHolderForAdapterPosition(i).itemView, R.id.text_view_home_item));
        }
        return titles;
    }

    private View tile(int position) {
        // The click target is the container view inside the tile, not the item root.
        return home.productRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container);
    }

    private View banner(int position) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped. Each remaining BannerFragment is compared by
            // identity with what the adapter's instantiateItem gives for that position, to find
            // the page's own fragment.
            if (fragment instanceof BannerFragment && fragment.getView() != null
                    && home.pager.getAdapter().instantiateItem(home.pager, position) == fragment) {
                return fragment.getView().findViewById(R.id.image_onboarding);
            }
        }
        // No attached banner fragment matched the position.
        throw new AssertionError("no banner " + position);
    }

    /**
     * The id must name a TextView inside the card; any other view type fails the cast.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
