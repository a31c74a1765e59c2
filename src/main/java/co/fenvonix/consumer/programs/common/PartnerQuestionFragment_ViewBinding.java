/*
 * Connects PartnerQuestionFragment's annotated fields to views in the inflated layout and routes
 * submit button clicks to onSubmitClick; unbind reverses all of it.
 */
package co.fenvonix.consumer.programs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class PartnerQuestionFragment_ViewBinding implements Unbinder {
  private PartnerQuestionFragment target;

  /**
   * Holds the submit button so unbind can remove its click listener after the fragment's field is
   * cleared.
   */
  private View view2131296359;

  @UiThread
  public PartnerQuestionFragment_ViewBinding(final PartnerQuestionFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has the wrong type; the description
    // string names the field in that error.
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", AlertView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.container_main_fragment, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296359 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers a single submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerQuestionFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.tvTop = null;
    target.layout = null;
    target.btnSubmit = null;

    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
