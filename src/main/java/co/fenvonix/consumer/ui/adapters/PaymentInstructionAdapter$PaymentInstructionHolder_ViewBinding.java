/*
 * Wires a payment instruction row's views into its holder. The constructor finds the number text,
 * the content text and the root view by id and stores them in the holder's fields, and unbind sets
 * those fields back to null. Each lookup is made through the required-view helpers, so a missing
 * id fails when the row is bound rather than later.
 */
package co.fenvonix.consumer.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class PaymentInstructionAdapter$PaymentInstructionHolder_ViewBinding implements Unbinder {
  private PaymentInstructionAdapter.PaymentInstructionHolder target;

  @UiThread
  public PaymentInstructionAdapter$PaymentInstructionHolder_ViewBinding(
      PaymentInstructionAdapter.PaymentInstructionHolder target, View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'number'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'value'", TextView.class);
    target.rlRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentInstructionAdapter.PaymentInstructionHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.value = null;
    target.rlRoot = null;
  }
}
