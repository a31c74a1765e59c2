/*
 * Connects TermAndConditionsActivity's annotated fields to views found under a root view, and
 * routes accept-button taps to onAcceptClick. The constructor looks up each id and fails if a
 * required view is missing or has the wrong type. unbind reverses this by clearing every field and
 * the click listener. A second call to unbind throws, because the first call nulls target.
 */
package co.fenvonix.consumer.programs.others;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class TermAndConditionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TermAndConditionsActivity target;

  private View view7f0a0071;

  @UiThread
  public TermAndConditionsActivity_ViewBinding(TermAndConditionsActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermAndConditionsActivity_ViewBinding(final TermAndConditionsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view cannot be
    // cast to the requested class.
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alert_view, "field 'alertView'", AlertView.class);
    target.tvLoan = Utils.findRequiredViewAsType(source, R.id.tv_loan, "field 'tvLoan'", TextView.class);
    target.tvLatePayment = Utils.findRequiredViewAsType(source, R.id.tv_late_payment, "field 'tvLatePayment'", TextView.class);
    target.tvMonthlyInterest = Utils.findRequiredViewAsType(source, R.id.tv_monthly_interest, "field 'tvMonthlyInterest'", TextView.class);
    target.tvNetInterest = Utils.findRequiredViewAsType(source, R.id.tv_net_interest, "field 'tvNetInterest'", TextView.class);
    target.tvAdminFee = Utils.findRequiredViewAsType(source, R.id.tv_admin_fee, "field 'tvAdminFee'", TextView.class);
    target.tvCaution = Utils.findRequiredViewAsType(source, R.id.tv_caution, "field 'tvCaution'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
    target.viewTop = Utils.findRequiredView(source, R.id.layout_top, "field 'viewTop'");
    target.viewBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'viewBottom'");
    // The accept button is looked up once. It is stored as the field and also in view7f0a0071, so
    // unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onAcceptClick'");
    target.btnAccept = Utils.castView(view, R.id.btn_accept, "field 'btnAccept'", Button.class);
    view7f0a0071 = view;
    // This listener ignores clicks that arrive in quick succession, so one double tap does not
    // call onAcceptClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TermAndConditionsActivity target = this.target;
    // target doubles as the bound flag, which is why a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.tvLoan = null;
    target.tvLatePayment = null;
    target.tvMonthlyInterest = null;
    target.tvNetInterest = null;
    target.tvAdminFee = null;
    target.tvCaution = null;
    target.webview = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.btnAccept = null;

    // The listener is removed so the button no longer holds a reference back to the activity.
    view7f0a0071.setOnClickListener(null);
    view7f0a0071 = null;

    // The base class's bindings are cleared only after this class's own bindings.
    super.unbind();
  }
}
