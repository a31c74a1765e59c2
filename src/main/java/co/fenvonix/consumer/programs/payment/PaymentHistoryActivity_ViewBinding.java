/*
 * Generated ButterKnife binding that fills the two view fields of PaymentHistoryActivity from the
 * layout and clears them again on unbind, after handing the shared base views to
 * BaseActivity_ViewBinding. Binding and unbinding are expected to happen once each, on the UI
 * thread.
 */
package co.fenvonix.consumer.programs.payment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;

public class PaymentHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentHistoryActivity target;

  @UiThread
  public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.alertView = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alertView'", AlertView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentHistoryActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.layoutContainer = null;

    // Subclass fields are cleared first, then the base class clears its own.
    super.unbind();
  }
}
