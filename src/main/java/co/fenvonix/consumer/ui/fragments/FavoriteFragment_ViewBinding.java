/*
 * Connects FavoriteFragment's alertView and recyclerView fields to views found under the given
 * root and sends clicks on the alert view to retry. The constructor throws if either view is
 * missing or has the wrong type. unbind clears both fields and the click listener, and it may run
 * only once.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  /**
   * Held so unbind can detach the click listener after the target's fields are nulled.
   */
  private View view2131296288;

  @UiThread
  public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.account_circle_view, "field 'alertView' and method 'retry'");
    target.alertView = Utils.castView(view, R.id.account_circle_view, "field 'alertView'", AlertView.class);
    view2131296288 = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so one burst of taps starts
    // only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    // A second unbind finds the target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.recyclerView = null;

    view2131296288.setOnClickListener(null);
    view2131296288 = null;
  }
}
