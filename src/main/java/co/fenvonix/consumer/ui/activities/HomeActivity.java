/*
 * Drives the home screen. onCreateBase wires the banner pager and a three-column product grid,
 * then a HomePresenter over the notification, contest and program APIs fetches banners, the
 * summary and products, answering through HomeView. Each resume refreshes the summary once one has
 * loaded, recounts notifications and sets each card's red dot from boolean preferences keyed by
 * NotificationPage names. Clicking a card clears its keys before opening it. Banner taps arrive as
 * event-bus events and are routed like notifications, and product taps open a loan program when
 * the item carries a program id.
 */
package co.fenvonix.consumer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.common.NotificationFactory.NotificationPage;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.Banner;
import co.fenvonix.consumer.models.HomeSummary;
import co.fenvonix.consumer.models.IHomeGridItem;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ContestApi;
import co.fenvonix.consumer.network.api.NotificationApi;
import co.fenvonix.consumer.presenters.HomePresenter;
import co.fenvonix.consumer.programs.common.ActiveProgramResponse;
import co.fenvonix.consumer.programs.common.ProgramActivity;
import co.fenvonix.consumer.programs.common.ProgramApi;
import co.fenvonix.consumer.programs.payment.NewPaymentActivity;
import co.fenvonix.consumer.ui.adapters.ContestBannerAdapter;
import co.fenvonix.consumer.ui.adapters.HomeAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.others.HomeTopView;

import com.bumptech.glide.request.RequestOptions;
import com.fenvonix.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home: three summary cards (credit score, current loan, contest), the banner pager, the product
 * grid and the notification badge. A card shows a red dot while a push message left an unread
 * marker for its pages (NotificationFactory.toHomeUnread); opening the card clears it.
 */
public class HomeActivity extends BaseActivity implements HomePresenter.HomeView {

    ViewPager pager;
    TabLayout tabLayout;
    LinearLayout lnRoot;
    RelativeLayout rlBannerWrapper;
    RecyclerView productRecyclerView;
    View loadingTop;
    View loadingBottom;
    View layoutTop;
    HomeTopView cvCredit;
    HomeTopView cvPayment;
    HomeTopView cvContest;

    /**
     * Each card's pages: a card shows its dot when any one of its pages has an unread marker.
     */
    private static final NotificationPage[] CREDIT_PAGES = {NotificationPage.CREDIT_RECOMMENDED,
            NotificationPage.CREDIT_CATEGORY, NotificationPage.CREDIT_FAVORITES, NotificationPage.CREDIT_NETWORK};
    private static final NotificationPage[] PAYMENT_PAGES = {NotificationPage.PAYMENT, NotificationPage.PAYMENT_HISTORY};
    private static final NotificationPage[] CONTEST_PAGES = {NotificationPage.CONTEST};

    HomePresenter presenter;
    private ContestBannerAdapter bannerAdapter;
    /**
     * Final and filled in place by updateProducts; the grid's click handler indexes into it.
     */
    private final List<IHomeGridItem> products = new ArrayList<>();
    private HomeAdapter productAdapter;
    /**
     * Null until the first updateTop; onResume and onContestClick both check it.
     */
    private HomeSummary summary;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId) {
        bannerAdapter = new ContestBannerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(bannerAdapter);
        tabLayout.setupWithViewPager(pager, true);

        productAdapter = new HomeAdapter(this, products).setOnItemClick((view, position) -> {
            // Ignores clicks carrying a stale position, such as -1 or an index past a list that
            // has since shrunk.
            if (position < 0 || position >= products.size()) return;
            openProduct(products.get(position));
        });
        productRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Nested scrolling is off, so the grid does not run its own scrolling inside the page.
        productRecyclerView.setNestedScrollingEnabled(false);
        productRecyclerView.setAdapter(productAdapter);

        // The avatar on the left opens the profile and support menu.
        leftAvatarContainer.setVisibility(View.VISIBLE);
        leftAvatarContainer.setOnClickListener(v -> startActivity(new Intent(this, SupportActivity.class)));

        presenter = new HomePresenter(this,
                ServiceHelper.createService(NotificationApi.class),
                ServiceHelper.createService(ContestApi.class),
                ServiceHelper.createService(ProgramApi.class));
        // The three requests are independent; their replies may arrive in any order, and each
        // feeds its own part of the screen.
        presenter.getBanner();
        // true only for this first load; later refreshes from onResume pass false.
        presenter.getSummary(true);
        presenter.getProducts();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from another screen the cards refresh quietly (the score may have changed).
        if (summary != null) {
            presenter.getSummary(false);
        }
        // The badge count is requested again on every resume.
        presenter.countNotification();
        // Read from preferences on every resume, so a marker cleared by a card click is already
        // gone when the user comes back.
        cvCredit.showRedDotNotification(isUnread(CREDIT_PAGES));
        cvPayment.showRedDotNotification(isUnread(PAYMENT_PAGES));
        cvContest.showRedDotNotification(isUnread(CONTEST_PAGES));
    }

    private boolean isUnread(NotificationPage[] pages) {
        for (NotificationPage page : pages) {
            // Missing keys read as false; one true page is enough, so CREDIT_NETWORK alone still
            // lights the credit dot.
            if (PreferenceUtils.getBoolean(page.name(), false)) return true;
        }
        return false;
    }

    private void markRead(NotificationPage[] pages) {
        for (NotificationPage page : pages) {
            // Stores false rather than removing the key, which isUnread treats the same as absent.
            PreferenceUtils.saveBoolean(page.name(), false);
        }
    }

    void onCreditClick() {
        markRead(CREDIT_PAGES);
        // The markers are cleared before opening, and the credit screen always opens on tab 0,
        // recommended.
        startActivity(CreditActivity.createIntent(this, 0));
    }

    void onPaymentClick() {
        markRead(PAYMENT_PAGES);
        startActivity(new Intent(this, NewPaymentActivity.class));
    }

    void onContestClick() {
        // With no loaded contest the click does nothing, and the contest marker stays set.
        if (summary == null || summary.getContest() == null) return;
        markRead(CONTEST_PAGES);
        Intent intent = new Intent(this, ContestDetailActivity.class);
        // The contest id is sent as a string extra.
        intent.putExtra("EXTRA_CONTEST_ID", String.valueOf(summary.getContest().getContestId()));
        startActivity(intent);
    }

    /**
     * A partner program opens its loan program screen (the id ProgramActivity takes). Products have
     * no screen of their own.
     */
    private void openProduct(IHomeGridItem item) {
        // Other grid items, and programs without a loan program id, are ignored.
        if (item instanceof ActiveProgramResponse && ((ActiveProgramResponse) item).getLoanProgramId() != null) {
            startActivity(ProgramActivity.newIntent(this, ((ActiveProgramResponse) item).getLoanProgramId()));
        }
    }

    /**
     * BannerFragment posts the tapped banner. Its type names a page as a notification code does
     * (e.g. "CONTEST", "PROGRAM") and its target the contest or program, so it opens like a
     * notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBanner(Banner banner) {
        // A banner without a type cannot pick a page, so it is dropped.
        if (banner == null || banner.getType() == null) return;
        Map<String, String> map = new HashMap<>();
        if (banner.getTarget() != null) {
            // The same target goes under both keys so a contest page or a program page finds its
            // id; target 42 gives contestId "42" and programId "42".
            map.put("contestId", String.valueOf(banner.getTarget()));
            map.put("programId", String.valueOf(banner.getTarget()));
        }
        // The message part is null; the banner's type alone chooses the page.
        navigateTo(new NotificationEvent(banner.getType(), null, map), false);
    }

    @Override
    public void updateBanner(List<Banner> banners) {
        bannerAdapter.setItems(banners);
    }

    @Override
    public void updateProducts(List<? extends IHomeGridItem> items) {
        // Replaces the whole list, so an empty reply empties the grid.
        products.clear();
        products.addAll(items);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTop(HomeSummary summary) {
        // Stored even when null; a null summary makes onContestClick do nothing and onResume skip
        // the refresh.
        this.summary = summary;
        if (summary == null) return;

        if (summary.getScorecard() != null) {
            cvCredit.setData(String.valueOf(summary.getScorecard().getScore()), summary.getScorecard().getType(),
                    getString(R.string.action_go_to_credit), "");
        } else {
            // With no scorecard, the value fields are blank and the onboarding message shows in
            // their place.
            cvCredit.setData("", "", getString(R.string.action_go_to_credit), getString(R.string.onboarding_scorecard_message));
        }

        // Every link of the chain is checked, so a loan lacking settings or an amount falls back
        // to the no-loan text.
        if (summary.getCurrentLoan() != null && summary.getCurrentLoan().getCategorySettings() != null
                && summary.getCurrentLoan().getCategorySettings().getLoanAmount() != null) {
            cvPayment.setData(Utility.formatRp(summary.getCurrentLoan().getCategorySettings().getLoanAmount()),
                    getString(R.string.home_card_loan), getString(R.string.home_menu_payment), "");
        } else {
            cvPayment.setData("", "", getString(R.string.home_menu_payment), getString(R.string.payment_no_loan));
        }

        if (summary.getContest() != null) {
            // Whole days left, truncated and floored at 0: 36 hours left shows 1, and an ended
            // contest shows 0 instead of a negative number.
            long daysLeft = Math.max(0, TimeUnit.MILLISECONDS.toDays(summary.getContest().getEndAt() - System.currentTimeMillis()));
            cvContest.setData(String.valueOf(daysLeft), getString(R.string.home_card_days_left),
                    getString(R.string.contest_answer), "");
        } else {
            cvContest.setData("", "", getString(R.string.contest_answer), getString(R.string.home_card_no_contest));
        }
    }

    @Override
    public void set(User user) {
        // A null user leaves whatever avatar is already showing.
        if (user == null) return;
        // The default avatar is the placeholder while the image loads.
        RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.home_defaultavatar_colored).circleCrop();
        GlideApp.with(this).load(user.getAvatarUrl()).apply(requestOptions).into(imgAvatar);
    }

    @Override
    public void setNotification(int notifCount) {
        showNotification(notifCount);
    }

    @Override
    public void showLoadingTop(boolean loading) {
        loadingTop.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The spinner and the card row swap places, so only one of them is visible at a time.
        layoutTop.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoadingBottom(boolean loading) {
        loadingBottom.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
