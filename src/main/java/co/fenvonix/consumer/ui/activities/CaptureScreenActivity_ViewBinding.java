/*
 * Connects CaptureScreenActivity's view fields and click methods to views found in a root view, by
 * default the window's decor view. Each clickable view is also kept in a field of its own so
 * unbind can later clear its listener. unbind nulls the activity's view fields, removes every
 * listener it set and can run only once.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.HtmlHintView;
import co.fenvonix.consumer.ui.custom.PhotoPreview;

import com.flurgle.camerakit.CameraView;

public class CaptureScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CaptureScreenActivity target;

  private View view2131296340;

  private View view2131296313;

  private View view2131296342;

  private View view2131296329;

  private View view2131296333;

  @UiThread
  public CaptureScreenActivity_ViewBinding(CaptureScreenActivity target) {
    // Uses the decor view as root, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureScreenActivity_ViewBinding(final CaptureScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception when the id is missing from the root view or the view has another
    // type, so every field bound here is non-null afterwards.
    target.capturedImageListView = Utils.findRequiredViewAsType(source, R.id.rv_captured_image, "field 'capturedImageListView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'btnFlash' and method 'switchFlash'");
    target.btnFlash = Utils.castView(view, R.id.btn_flash, "field 'btnFlash'", ImageView.class);
    view2131296340 = view;
    // This listener blocks further clicks on any such listener until a re-enable posted to the
    // main thread has run, which drops rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchFlash();
      }
    });
    target.photoPreview = Utils.findRequiredViewAsType(source, R.id.photo_preview, "field 'photoPreview'", PhotoPreview.class);
    target.htmlHintView = Utils.findRequiredViewAsType(source, R.id.html_hint_view, "field 'htmlHintView'", HtmlHintView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.btnCapture, "field 'btnCapture' and method 'capture'");
    target.btnCapture = view;
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, matching capture's parameter.
        target.capture(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo' and method 'showInfoDialog'");
    target.btnInfo = view;
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfoDialog();
      }
    });
    // Close and done have no view field; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'done'");
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CaptureScreenActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from referring to the views after unbinding.
    target.capturedImageListView = null;
    target.tvTitle = null;
    target.btnFlash = null;
    target.photoPreview = null;
    target.htmlHintView = null;
    target.camera = null;
    target.btnCapture = null;
    target.btnInfo = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;

    // The base class unbinds last, after this class has cleared its own bindings.
    super.unbind();
  }
}
