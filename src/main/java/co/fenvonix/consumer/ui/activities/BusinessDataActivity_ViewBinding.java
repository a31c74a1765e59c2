/*
 * Binds the RecyclerView and alert view to BusinessDataActivity's fields and routes a debounced
 * tap on the alert to retry. The binding constructor must run before either field is used. unbind
 * clears both fields and the listener once, throws if called again, then defers to the base class.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;

public class BusinessDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BusinessDataActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View alertViewView;

  @UiThread
  public BusinessDataActivity_ViewBinding(BusinessDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessDataActivity_ViewBinding(final BusinessDataActivity target, View source) {
    super(target, source);

    this.target = target;

    View alertViewView = Utils.findRequiredView(source, R.id.alertView, "field 'alertView' and method 'retry'");
    target.alertView = Utils.castView(alertViewView, R.id.alertView, "field 'alertView'", AlertView.class);
    this.alertViewView = alertViewView;
    alertViewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry(clickedView);
      }
    });

    // Throws with the quoted field name if the layout has no recyclerView id, rather than leaving
    // the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.recyclerView = null;

    alertViewView.setOnClickListener(null);
    alertViewView = null;

    super.unbind();
  }
}
