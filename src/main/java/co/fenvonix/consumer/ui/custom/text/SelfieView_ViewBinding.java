/*
 * Fills the view's list and label fields from a root view, and empties them again on unbind, which
 * works once per binding.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

/**
 * Binds SelfieView's photo list and label. A missing id makes the required lookup throw.
 */
public class SelfieView_ViewBinding implements Unbinder {
  private SelfieView target;

  @UiThread
  public SelfieView_ViewBinding(SelfieView target) {
    // The one-argument form searches the custom view's own hierarchy, so both ids must already be
    // inflated into it when this runs.
    this(target, target);
  }

  @UiThread
  public SelfieView_ViewBinding(SelfieView target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelfieView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes any later unbind throw instead of touching
    // the view again.
    this.target = null;

    target.recycleView = null;
    target.label = null;
  }
}
