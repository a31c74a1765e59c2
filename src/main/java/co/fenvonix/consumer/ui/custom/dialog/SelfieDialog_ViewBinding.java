/*
 * Looks up the dialog's image in the given root view and stores it on the target; unbind clears
 * that field and forgets the target, and works only once.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds SelfieDialog's image, whose id comes from the ui library's R.
 */
public class SelfieDialog_ViewBinding implements Unbinder {
  private SelfieDialog target;

  @UiThread
  public SelfieDialog_ViewBinding(SelfieDialog target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, co.fenvonix.ui.R.id.image, "field 'imageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelfieDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
