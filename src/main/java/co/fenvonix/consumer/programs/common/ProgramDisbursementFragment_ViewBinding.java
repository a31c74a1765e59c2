/*
 * Assigns the disbursement fragment's three views from its inflated layout and clears them again
 * on unbind.
 */
package co.fenvonix.consumer.programs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;

public class ProgramDisbursementFragment_ViewBinding implements Unbinder {
  private ProgramDisbursementFragment target;

  @UiThread
  public ProgramDisbursementFragment_ViewBinding(ProgramDisbursementFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed: it throws if the id is missing or the view is of another
    // class.
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", AlertView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tvLoanAmount, "field 'tvLoanAmount'", TextView.class);
    target.llMethods = Utils.findRequiredViewAsType(source, R.id.ll_methods, "field 'llMethods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramDisbursementFragment target = this.target;
    // Calling unbind twice throws. The first call drops the target, so the binding no longer holds
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.tvLoanAmount = null;
    target.llMethods = null;
  }
}
