/*
 * Binds the partner fragment's single AlertView field to its layout id and clears it on unbind.
 */
package co.fenvonix.consumer.programs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;

public class ProgramPartnerFragment_ViewBinding implements Unbinder {
  private ProgramPartnerFragment target;

  @UiThread
  public ProgramPartnerFragment_ViewBinding(ProgramPartnerFragment target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing from the layout or the view is not an AlertView.
    target.alertView = Utils.findRequiredViewAsType(source, R.id.av_container_loader, "field 'alertView'", AlertView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramPartnerFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
  }
}
