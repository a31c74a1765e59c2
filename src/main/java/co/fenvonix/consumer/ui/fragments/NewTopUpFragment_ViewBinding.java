/*
 * Assigns NewTopUpFragment's seven bound views from the given layout and nulls them in unbind.
 * Each lookup throws, naming the field, when the id is missing from source or the view is not of
 * the field's type.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class NewTopUpFragment_ViewBinding implements Unbinder {
  private NewTopUpFragment target;

  @UiThread
  public NewTopUpFragment_ViewBinding(NewTopUpFragment target, View source) {
    this.target = target;

    target.textLoanAmount = Utils.findRequiredViewAsType(source, R.id.tvLoanAmount, "field 'textLoanAmount'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'duration'", TextView.class);
    target.textRepayMonthly = Utils.findRequiredViewAsType(source, R.id.tvRepayMonthly, "field 'textRepayMonthly'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tvTopUpStatus, "field 'status'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.tvTopUpReason, "field 'reason'", TextView.class);
    target.reasonContainer = Utils.findRequiredViewAsType(source, R.id.llReason, "field 'reasonContainer'", LinearLayout.class);
    target.statusContainer = Utils.findRequiredViewAsType(source, R.id.llStatusContainer, "field 'statusContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTopUpFragment target = this.target;
    // The first call clears target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the inflated layout.
    target.textLoanAmount = null;
    target.duration = null;
    target.textRepayMonthly = null;
    target.status = null;
    target.reason = null;
    target.reasonContainer = null;
    target.statusContainer = null;
  }
}
