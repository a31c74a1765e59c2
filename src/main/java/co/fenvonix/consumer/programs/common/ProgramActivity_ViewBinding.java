/*
 * Wires the program screen's views from its layout into ProgramActivity's fields, after the base
 * binding has bound its own, and sends taps on the alert view and the submit button to retryClick
 * and onSubmitClick. The constructor needs the layout already set, and unbind reverses each
 * assignment exactly once. The two saved View fields exist so unbind can detach the click
 * listeners after the target's fields have been nulled.
 */
package co.fenvonix.consumer.programs.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class ProgramActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProgramActivity target;

  private View alertViewView;

  private View btnSubmitView;

  @UiThread
  public ProgramActivity_ViewBinding(ProgramActivity target) {
    // Using the window's decor view as the search root means the views are looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramActivity_ViewBinding(final ProgramActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is required: if the id is absent the lookup throws, and this text names the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.alertView, "field 'alertView' and method 'retryClick'");
    target.alertView = Utils.castView(view, R.id.alertView, "field 'alertView'", AlertView.class);
    alertViewView = view;
    // A debouncing listener drops rapid repeat taps, so one double tap does not run retryClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    target.layoutLoan = Utils.findRequiredViewAsType(source, R.id.layout_loan_container, "field 'layoutLoan'", FrameLayout.class);
    target.layoutOptionalQuestion = Utils.findRequiredViewAsType(source, R.id.ll_optional_question, "field 'layoutOptionalQuestion'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProgramActivity target = this.target;
    // A second unbind throws instead of working on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.btnSubmit = null;
    target.layoutLoan = null;
    target.layoutOptionalQuestion = null;

    // Listeners come off the saved views because the target's fields are already null here, and
    // the handlers would otherwise still reach the target.
    alertViewView.setOnClickListener(null);
    alertViewView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    super.unbind();
  }
}
