/*
 * Generated ButterKnife binding for PaymentPlanActivity. It fills five view fields and attaches
 * click listeners to the two buttons, which forward clicks to onTransferFundClick and
 * onPaymentHistoryClick. It keeps its own references to the clicked views so that unbind can
 * detach the listeners after the activity's fields have been nulled.
 */
package co.fenvonix.consumer.programs.payment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class PaymentPlanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentPlanActivity target;

  /**
   * Held separately from the target's fields because those are cleared in unbind before the
   * listeners are removed.
   */
  private View viewButton;

  private View viewButtonHistory;

  @UiThread
  public PaymentPlanActivity_ViewBinding(PaymentPlanActivity target) {
    // The decor view as source lets lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentPlanActivity_ViewBinding(final PaymentPlanActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alertview, "field 'alertView'", AlertView.class);
    target.layoutLoan = Utils.findRequiredViewAsType(source, R.id.layout_loan_container, "field 'layoutLoan'", LinearLayout.class);
    // The view is looked up once and then cast, so the same instance serves as the button field
    // and as the click source. The description names both the field and the method for the error
    // message if it is missing.
    view = Utils.findRequiredView(source, R.id.btn_engage_with_fenvonix, "field 'button' and method 'onTransferFundClick'");
    target.button = Utils.castView(view, R.id.btn_engage_with_fenvonix, "field 'button'", Button.class);
    viewButton = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // double tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTransferFundClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_payment_history, "field 'buttonHistory' and method 'onPaymentHistoryClick'");
    target.buttonHistory = Utils.castView(view, R.id.btn_payment_history, "field 'buttonHistory'", Button.class);
    viewButtonHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPaymentHistoryClick(clickedView);
      }
    });
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layout_buttons, "field 'layoutButtons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.layoutLoan = null;
    target.button = null;
    target.buttonHistory = null;
    target.layoutButtons = null;

    // Removing the listeners drops their reference to the activity, so the views no longer call
    // into it after unbinding.
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewButtonHistory.setOnClickListener(null);
    viewButtonHistory = null;

    // Runs last, so the base binding clears its own views only after this class has finished.
    super.unbind();
  }
}
