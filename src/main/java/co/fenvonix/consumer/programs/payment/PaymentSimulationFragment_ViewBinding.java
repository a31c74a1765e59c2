/*
 * Sets PaymentSimulationFragment's layout field from the container in the given root view, and
 * unbind sets it back to null.
 */
package co.fenvonix.consumer.programs.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class PaymentSimulationFragment_ViewBinding implements Unbinder {
  private PaymentSimulationFragment target;

  @UiThread
  public PaymentSimulationFragment_ViewBinding(PaymentSimulationFragment target, View source) {
    this.target = target;

    // Throws if the container id is missing or the view is not a LinearLayout.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_payment_container, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSimulationFragment target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
  }
}
