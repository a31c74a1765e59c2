/*
 * Connects ContestDetailActivity's view fields to the views in a given hierarchy by resource id,
 * and routes clicks on the alert view to alertRetry. The constructor fills every field through
 * ButterKnife's required-view lookups, which fail with an exception when a view is missing or has
 * the wrong type. unbind reverses this: it nulls the same fields, detaches the click listener and
 * then clears the base class bindings.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.ContestPager;

public class ContestDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ContestDetailActivity target;

  /**
   * Keeps the alert view so that unbind can remove its click listener.
   */
  private View view2131296288;

  @UiThread
  public ContestDetailActivity_ViewBinding(ContestDetailActivity target) {
    // With no explicit root, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContestDetailActivity_ViewBinding(final ContestDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs, "field 'pagerSlidingTabStrip'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ContestPager.class);
    // The alert view is found once as a plain View, so the same instance is cast into the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.alert_view, "field 'alertView' and method 'alertRetry'");
    target.alertView = Utils.castView(view, R.id.alert_view, "field 'alertView'", AlertView.class);
    view2131296288 = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps does not start several
    // retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alertRetry();
      }
    });
    target.tvContestTitle = Utils.findRequiredViewAsType(source, R.id.tv_contest_title, "field 'tvContestTitle'", TextView.class);
    target.tvContestDescription = Utils.findRequiredViewAsType(source, R.id.tv_contest_description, "field 'tvContestDescription'", TextView.class);
    target.tvContestTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_contest_ticket_count, "field 'tvContestTicketCount'", TextView.class);
    target.tvContestExpiredDate = Utils.findRequiredViewAsType(source, R.id.tv_contest_expired_date, "field 'tvContestExpiredDate'", TextView.class);
    target.imgContestTicketCount = Utils.findRequiredViewAsType(source, R.id.img_context_ticket_count, "field 'imgContestTicketCount'", ImageView.class);
    target.imgContestExpiredDate = Utils.findRequiredViewAsType(source, R.id.img_contest_expired_date, "field 'imgContestExpiredDate'", ImageView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ContestDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.imgBanner = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.alertView = null;
    target.tvContestTitle = null;
    target.tvContestDescription = null;
    target.tvContestTicketCount = null;
    target.tvContestExpiredDate = null;
    target.imgContestTicketCount = null;
    target.imgContestExpiredDate = null;
    target.mainContent = null;
    target.nestedScrollView = null;

    // Detaching the listener stops the view from holding a listener that refers to the activity.
    view2131296288.setOnClickListener(null);
    view2131296288 = null;

    // The base class bindings are cleared only after this class's own fields.
    super.unbind();
  }
}
