/*
 * Binds SelfieActivity's views and click handlers by view id, and undoes the bindings on unbind.
 * Each required view is looked up under the given root and assigned to the activity's
 * package-private field. Views with handlers get a debouncing click listener that calls the
 * matching activity method. unbind nulls every field and removes each listener, and a second
 * unbind throws.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.camera.GraphicOverlay;

import com.flurgle.camerakit.CameraView;

public class SelfieActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelfieActivity target;

  /**
   * The clickable views are kept here as well as in the activity, so unbind can still remove their
   * listeners after the activity's fields are nulled.
   */
  private View flashView;
  private View facingView;
  private View closeView;
  private View captureView;
  private View infoView;

  @UiThread
  public SelfieActivity_ViewBinding(SelfieActivity target) {
    // With no root given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfieActivity_ViewBinding(final SelfieActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    target.mGraphicOverlay = Utils.findRequiredViewAsType(source, R.id.faceOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'btnFlash' and method 'switchFlash'");
    target.btnFlash = Utils.castView(view, R.id.btn_flash, "field 'btnFlash'", ImageView.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnFacing' and method 'switchFacing'");
    target.btnFacing = Utils.castView(view, R.id.btn_switch, "field 'btnFacing'", ImageView.class);
    facingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchFacing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'exit'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCapture, "field 'btnCapture' and method 'capture'");
    target.btnCapture = view;
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, matching capture's View parameter.
        target.capture(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo' and method 'showInfoDialog'");
    target.btnInfo = view;
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfoDialog();
      }
    });
  }

  @Override
  public void unbind() {
    SelfieActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of failing later
    // on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera = null;
    target.mGraphicOverlay = null;
    target.btnFlash = null;
    target.btnFacing = null;
    target.btnClose = null;
    target.btnCapture = null;
    target.tvMessage = null;
    target.btnInfo = null;

    flashView.setOnClickListener(null);
    flashView = null;
    facingView.setOnClickListener(null);
    facingView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    infoView.setOnClickListener(null);
    infoView = null;

    super.unbind();
  }
}
