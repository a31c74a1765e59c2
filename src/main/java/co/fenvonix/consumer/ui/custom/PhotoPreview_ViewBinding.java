/*
 * Binds the PhotoPreview's image view and its cancel and OK buttons from a root view, and routes
 * button clicks to the target's onCancelClick and onOkClick. The constructor fills the target's
 * fields and attaches the listeners. unbind reverses this once, clearing the fields and the
 * listeners.
 */
package co.fenvonix.consumer.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.ui.R;
import co.fenvonix.ui.button.Button;

public class PhotoPreview_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PhotoPreview target;

  /**
   * Kept only so that unbind can detach the click listeners it attached.
   */
  private View btnCancelView;
  private View btnOkView;

  @UiThread
  public PhotoPreview_ViewBinding(PhotoPreview target) {
    // Uses the target view itself as the root in which the child ids are looked up.
    this(target, target);
  }

  @UiThread
  public PhotoPreview_ViewBinding(final PhotoPreview target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is absent, so the layout must contain the image, cancel and
    // OK views. The image id comes from the ui module's resources.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, co.fenvonix.consumer.R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, co.fenvonix.consumer.R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // A debouncing listener ignores rapid repeat clicks, so a double tap calls onCancelClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, co.fenvonix.consumer.R.id.btn_ok, "field 'btnOk' and method 'onOkClick'");
    target.btnOk = Utils.castView(view, co.fenvonix.consumer.R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreview target = this.target;
    // A second call to unbind throws here instead of clearing an already-cleared target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btnCancel = null;
    target.btnOk = null;

    // Listeners are removed so the views no longer hold callbacks into the released target.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
