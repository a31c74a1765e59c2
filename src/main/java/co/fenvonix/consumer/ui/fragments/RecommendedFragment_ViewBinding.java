/*
 * Connects RecommendedFragment's fields to views in its layout and wires a click on the alert view
 * to retry. The constructor looks up each view by id and fails if one is missing or of the wrong
 * type. It keeps the alert view so unbind can detach the listener. unbind nulls every bound field
 * and may run only once.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.CircleProgressBar;

public class RecommendedFragment_ViewBinding implements Unbinder {
  private RecommendedFragment target;

  /**
   * Holds the alert view so unbind can remove the click listener it set.
   */
  private View view2131296288;

  @UiThread
  public RecommendedFragment_ViewBinding(final RecommendedFragment target, View source) {
    this.target = target;

    View view;
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.scoreBar = Utils.findRequiredViewAsType(source, R.id.score_bar, "field 'scoreBar'", CircleProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommended, "field 'recyclerView'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alert_view, "field 'alertView' and method 'retry'");
    target.alertView = Utils.castView(view, R.id.alert_view, "field 'alertView'", AlertView.class);
    view2131296288 = view;
    // The debouncing listener ignores further taps that arrive before the first one has been
    // handled, so a quick double tap starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.scoreBar = null;
    target.recyclerView = null;
    target.tvType = null;
    target.alertView = null;

    view2131296288.setOnClickListener(null);
    view2131296288 = null;
  }
}
