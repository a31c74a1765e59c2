/*
 * Shows one contest's detail screen. The contest id comes from the launching intent, and the
 * presenter is asked to load it; the presenter answers through the ContestDetailView callbacks,
 * which fill the header, rebuild the tab titles and pass them to the pager adapter. The header's
 * ticket count lives in numberTicket. Each load resets it to the contest's ticket list size, and
 * each NewTicketEvent delivered here adds to it; those events are posted by updateTicketSubmitted.
 * Answering the contest questions happens in ContestQuestionsActivity, started for a result, and a
 * RESULT_OK reply switches the adapter's answering state to disabled.
 */
package co.fenvonix.consumer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.common.NotificationFactory;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.ContestDetail;
import co.fenvonix.consumer.models.NewTicketEvent;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.models.TicketSubmitResponse;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ContestApi;
import co.fenvonix.consumer.presenters.ContestPresenter;
import co.fenvonix.consumer.ui.adapters.ContestAdapter;
import co.fenvonix.consumer.ui.adapters.ContestGetTicketAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.ContestPager;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ContestDetailActivity extends BaseActivity implements ContestPresenter.ContestDetailView {

    /**
     * Matches the ContestQuestionsActivity reply in onActivityResult with the request that started
     * it.
     */
    private static final int REQUEST_CODE_ANSWER_QUESTION = 99;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.img_banner)
    ImageView imgBanner;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.view_pager_tabs)
    TabLayout pagerSlidingTabStrip;

    @BindView(R.id.view_pager)
    ContestPager viewPager;

    @BindView(R.id.alert_view)
    AlertView alertView;

    @BindView(R.id.tv_contest_title)
    TextView tvContestTitle;

    @BindView(R.id.tv_contest_description)
    TextView tvContestDescription;

    @BindView(R.id.tv_contest_ticket_count)
    TextView tvContestTicketCount;

    @BindView(R.id.tv_contest_expired_date)
    TextView tvContestExpiredDate;

    @BindView(R.id.img_context_ticket_count)
    ImageView imgContestTicketCount;

    @BindView(R.id.img_contest_expired_date)
    ImageView imgContestExpiredDate;

    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;

    @BindView(R.id.scroll_view)
    NestedScrollView nestedScrollView;

    /**
     * Tab titles for the pager. updateContest replaces the whole list rather than editing it, then
     * hands the new list to the adapter.
     */
    List<String> tabs;

    private ContestPresenter presenter;
    private ContestAdapter adapter;
    private String contestId;
    /**
     * Read once from the intent. updateContest uses it to jump to the last tab after the first
     * load only.
     */
    private boolean isForceShowTicket;

    /**
     * Ticket count shown in the header. Each load resets it to the contest's ticket list size, and
     * onNewTicketEvent adds to it.
     */
    private int numberTicket;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutResID) {
        // Hides whatever action bar is present before the layout's Toolbar is installed as the
        // support action bar further down.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Starts with only the description tab, so the pager has a page before the contest has
        // loaded.
        tabs = new ArrayList<>(Collections.singletonList(getString(R.string.contest_des)));
        presenter = new ContestPresenter(this,
                ServiceHelper.<ContestApi>createService(ContestApi.class),
                ServiceHelper.<ContestApi>createService(ContestApi.class));

        // A failed read is swallowed and leaves contestId null, in which case retry and
        // navigateToQuestionScreen do nothing beyond showing an error toast.
        try {
            contestId = getIntent().getStringExtra("EXTRA_CONTEST_ID");
        } catch (Exception ignored) {
        }

        try {
            isForceShowTicket = getIntent().getBooleanExtra("EXTRA_CONTEST_FORCE_SHOW_TICKET", false);
        } catch (Exception ignored) {
        }

        // Starts the first load. With an empty id no request is made and the screen stays on the
        // single description tab.
        retry();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        adapter = new ContestAdapter(getSupportFragmentManager(), tabs, presenter);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Scrolls the shared NestedScrollView back to the top, so a newly selected tab
                // starts at its top instead of keeping the previous tab's offset.
                if (nestedScrollView != null) nestedScrollView.scrollTo(0, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerSlidingTabStrip.setupWithViewPager(viewPager);

        // Waits for the first layout pass, when mainContent's width is known. The listener removes
        // itself, so the banner is sized once. The removal method was renamed in API 16, hence the
        // version check.
        mainContent.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mainContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            //noinspection deprecation
                            mainContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        try {
                            // Banner height keeps a fixed aspect ratio relative to the content width
                            ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
                            layoutParams.width = mainContent.getWidth();
                            // For example, a width of 1080 px gives 461 px; a width of 720 px
                            // gives 307.33, which the int cast truncates to 307.
                            double newHeight = 461d / 1080d * (double) mainContent.getWidth();
                            layoutParams.height = (int) newHeight;
                            collapsingToolbarLayout.setLayoutParams(layoutParams);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                });

    }

    @OnClick(R.id.alert_view)
    public void alertRetry() {
        retry();
    }

    @Override
    public void show(FenvonixException ex) {
        alertView.show(AlertView.AlertType.ERROR, ex.getErrorMessage());
    }

    @Override
    public void updateContest(ContestDetail detail) {
        if (detail.isContestAvailable()) {
            tabs = new ArrayList<>(Arrays.asList(
                    getString(R.string.contest_des),
                    getString(R.string.contest_ticket),
                    getString(R.string.contest_your_ticket)));

            tvContestExpiredDate.setText(getString(R.string.contest_until) + " " + Utility.toddMMMYYYY(detail.getEndAt()));
            imgContestTicketCount.setImageResource(R.drawable.contest_ticket_enable);
            imgContestExpiredDate.setImageResource(R.drawable.contest_deadline_enable);
        } else {
            tabs = new ArrayList<>(Arrays.asList(
                    getString(R.string.contest_des),
                    getString(R.string.contest_your_ticket)));

            tvContestExpiredDate.setText(R.string.contest_ended);
            imgContestTicketCount.setImageResource(R.drawable.contest_ticket_disable);
            imgContestExpiredDate.setImageResource(R.drawable.contest_deadline_disable);
        }
        adapter.updateContest(detail, tabs);
        // Keeps this many pages on each side of the current one alive, so switching between the
        // loaded tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(tabs.size());
        // contestImage is replaced only by a non-null image; a null image keeps the previous
        // banner.
        if (detail != null && detail.getImage() != null) {
            if (!detail.getImage().equals(contestImage)) {
                contestImage = detail.getImage();
            }
        }
        updateImage();
        tvContestTitle.setText(detail.getName());
        tvContestDescription.setText(detail.getTitle());

        // Set to zero first so that an exception while reading the ticket list leaves a count of 0
        // rather than a stale value.
        numberTicket = 0;
        try {
            numberTicket = detail.getTickets().size();
        } catch (Exception ignored) {
        }


        updateTicketCount();

        if (isForceShowTicket) {
            // Cleared before navigating, so later reloads from retry or a notification leave the
            // user on the tab they are viewing.
            isForceShowTicket = false;
            navigateToYourTicketTab();
        }
    }

    private void updateTicketCount() {
        // For example, with 3 tickets this shows "3 " followed by the ticket tab's string.
        tvContestTicketCount.setText(numberTicket + " " + getString(R.string.contest_ticket));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTicketEvent(NewTicketEvent event) {
        if (event != null) {
            numberTicket += event.getTicketConverted().size();
            updateTicketCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void show(boolean busy) {
        alertView.show(busy);
    }

    @Override
    public void updateTicketSubmitted(List<TicketSubmitResponse> tickets) {
        // Broadcasts the submitted tickets on the default EventBus; onNewTicketEvent here is one
        // receiver.
        EventBus.getDefault().post(new NewTicketEvent(tickets));
    }

    @Override
    public void showToast(FenvonixException ex) {
        Toast.makeText(this, ex.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void disableTicket(ContestGetTicketAdapter.IContestGetTicket ticket) {
        // A null ticket is ignored.
        if (ticket == null) return;
        adapter.disableTicket(ticket);
    }

    @Override
    public void navigateToQuestionScreen() {
        // Needs a contest id to pass on; without one only a generic error toast is shown.
        if (!TextUtils.isEmpty(contestId)) {
            final Intent intent = new Intent(ContestDetailActivity.this, ContestQuestionsActivity.class);
            intent.putExtra("EXTRA_CONTEST_ID", contestId);
            startActivityForResult(intent, REQUEST_CODE_ANSWER_QUESTION);
        } else {
            Toast.makeText(this, R.string.general_message_error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void updateTicketConvertibleState(ContestPresenter.CONTEST_ANSWER_QUESTION state) {
        adapter.updateTicketConvertibleState(state);
    }

    @Override
    public void navigateToYourTicketTab() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(adapter.getCount() - 1, true);
                }
            }, 200);
        } catch (Exception ignored) {
        }
    }


    /**
     * Banner URL last accepted by updateContest. An empty or null value hides the banner in
     * updateImage.
     */
    private String contestImage;

    private void updateImage() {
        // Loads the URL as a bitmap with a centre crop and a cross-fade; load errors thrown here
        // are only logged.
        if (!TextUtils.isEmpty(contestImage)) {
            imgBanner.setVisibility(View.VISIBLE);
            try {
                RequestOptions options = new RequestOptions().centerCrop();
                GlideApp.with(this).asBitmap()
                        .apply(options)
                        .load(contestImage)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .into(imgBanner);
            } catch (Exception ex) {
                Timber.e(ex);
            }
        } else {
            imgBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotificationEvent(NotificationEvent event) {
        super.onNotificationEvent(event);
        // Reloads the contest only when the notification maps to the CONTEST page; other pages get
        // only the base class handling.
        switch (NotificationFactory.pageFrom(event)) {
            case CONTEST:
                retry();
                break;
        }
    }

    private void retry() {
        // No request is made for an empty id, so no busy or error state appears either.
        if (!TextUtils.isEmpty(contestId)) {
            presenter.getContest(contestId);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_contest;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the questions screen disables answering. The adapter check
        // covers a result that arrives before the adapter exists.
        if (requestCode == REQUEST_CODE_ANSWER_QUESTION) {
            if (resultCode == Activity.RESULT_OK && adapter != null) {
                adapter.updateTicketConvertibleState(ContestPresenter.CONTEST_ANSWER_QUESTION.STATE_ANSWER_DISABLED);
            }
        }
    }

}
