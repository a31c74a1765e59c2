/*
 * Binds HomeActivity's pager, tabs, layouts, list, loading views and three top cards from its
 * layout, and undoes the bindings on unbind. Each lookup in the constructor fails with its
 * description text if the id is absent. The credit, payment and contest cards are both stored and
 * given debounced click listeners that call the matching activity method. unbind nulls every
 * field, removes the three listeners, and then lets the base binding release its own.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.others.HomeTopView;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  /**
   * Held only so unbind can detach the card listeners.
   */
  private View view2131296453;

  private View view2131296454;

  private View view2131296452;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the activity's window decor view when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_dots, "field 'tabLayout'", TabLayout.class);
    target.lnRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'lnRoot'", LinearLayout.class);
    target.rlBannerWrapper = Utils.findRequiredViewAsType(source, R.id.banner_wrapper, "field 'rlBannerWrapper'", RelativeLayout.class);
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_home, "field 'productRecyclerView'", RecyclerView.class);
    // These three are stored as plain View, with no cast to a subclass.
    target.loadingTop = Utils.findRequiredView(source, R.id.loadingTop, "field 'loadingTop'");
    target.loadingBottom = Utils.findRequiredView(source, R.id.loadingBottom, "field 'loadingBottom'");
    target.layoutTop = Utils.findRequiredView(source, R.id.layoutTop, "field 'layoutTop'");
    // Each card is looked up once and used both as the field, cast to HomeTopView, and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.cvCredit, "field 'cvCredit' and method 'onCreditClick'");
    target.cvCredit = Utils.castView(view, R.id.cvCredit, "field 'cvCredit'", HomeTopView.class);
    view2131296453 = view;
    // Debounced, so a quick repeat tap doesn't call onCreditClick again at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvPayment, "field 'cvPayment' and method 'onPaymentClick'");
    target.cvPayment = Utils.castView(view, R.id.cvPayment, "field 'cvPayment'", HomeTopView.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvContest, "field 'cvContest' and method 'onContestClick'");
    target.cvContest = Utils.castView(view, R.id.cvContest, "field 'cvContest'", HomeTopView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContestClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabLayout = null;
    target.lnRoot = null;
    target.rlBannerWrapper = null;
    target.productRecyclerView = null;
    target.loadingTop = null;
    target.loadingBottom = null;
    target.layoutTop = null;
    target.cvCredit = null;
    target.cvPayment = null;
    target.cvContest = null;

    // Removing the listeners stops the views from holding the activity through the callbacks,
    // which capture target.
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;

    super.unbind();
  }
}
