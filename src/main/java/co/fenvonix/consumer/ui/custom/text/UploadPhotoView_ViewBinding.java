/*
 * Stores the view's label and photo list from a root view, and unbind clears them; a binding can
 * be unbound only once.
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
 * Binds UploadPhotoView's label and photo list. A missing id makes the required lookup throw.
 */
public class UploadPhotoView_ViewBinding implements Unbinder {
  private UploadPhotoView target;

  @UiThread
  public UploadPhotoView_ViewBinding(UploadPhotoView target) {
    // Searches the custom view itself, so its layout must be inflated before binding.
    this(target, target);
  }

  @UiThread
  public UploadPhotoView_ViewBinding(UploadPhotoView target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    // The list's id here is recycleView, with a capital V.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UploadPhotoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind throws.
    this.target = null;

    target.label = null;
    target.recycleView = null;
  }
}
