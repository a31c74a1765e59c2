/*
 * Binds the five child views of an AlertView to its fields, searching the alert itself by default.
 * Every lookup is required, so construction fails if the inflated layout lacks any of the ids.
 * unbind nulls the fields and may run only once.
 */
package co.fenvonix.consumer.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.ui.R;

public class AlertView_ViewBinding implements Unbinder {
  private AlertView target;

  @UiThread
  public AlertView_ViewBinding(AlertView target) {
    // The alert is both target and root because its children are inflated directly into it.
    this(target, target);
  }

  @UiThread
  public AlertView_ViewBinding(AlertView target, View source) {
    this.target = target;

    target.tvImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'tvImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, co.fenvonix.consumer.R.id.title, "field 'tvTitle'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, co.fenvonix.consumer.R.id.reason, "field 'tvReason'", TextView.class);
    target.progressContainer = Utils.findRequiredView(source, co.fenvonix.consumer.R.id.progress_container, "field 'progressContainer'");
    target.warningContainer = Utils.findRequiredView(source, co.fenvonix.consumer.R.id.warning_container, "field 'warningContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertView target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvTitle = null;
    target.tvReason = null;
    target.progressContainer = null;
    target.warningContainer = null;
  }
}
