/*
 * Connects PaymentSimulationActivity's alertView and layout fields to views found under a root,
 * after the base binding has done its own work, and clears them again on unbind.
 */
package co.fenvonix.consumer.programs.payment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;

public class PaymentSimulationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentSimulationActivity target;

  @UiThread
  public PaymentSimulationActivity_ViewBinding(PaymentSimulationActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSimulationActivity_ViewBinding(PaymentSimulationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type.
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", AlertView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_payment_container, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentSimulationActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.layout = null;

    super.unbind();
  }
}
