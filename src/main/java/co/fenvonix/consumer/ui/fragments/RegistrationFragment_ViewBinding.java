/*
 * Binds RegistrationFragment's layout field to the container view, failing if the id is missing or
 * is not a LinearLayout. unbind clears the field and may run only once.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
  private RegistrationFragment target;

  @UiThread
  public RegistrationFragment_ViewBinding(RegistrationFragment target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.container_main_fragment, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field stops the fragment from holding on to the destroyed view.
    target.layout = null;
  }
}
