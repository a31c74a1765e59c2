/*
 * Links PermissionActivity's alertView, tvContent and updateButton to views under a given root and
 * sends button clicks to openPermissionSetting; unbind clears them again.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  private View view7f090062;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    this.target = target;

    View view;
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alert_view, "field 'alertView'", AlertView.class);
    target.tvContent = Utils.findRequiredView(source, R.id.content, "field 'tvContent'");
    // The button view is looked up once and serves as both the updateButton field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_set_permission, "field 'updateButton' and method 'openPermissionSetting'");
    target.updateButton = Utils.castView(view, R.id.btn_set_permission, "field 'updateButton'", Button.class);
    view7f090062 = view;
    // A debouncing listener is used, so quick repeated taps don't open several settings or store
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPermissionSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionActivity target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.tvContent = null;
    target.updateButton = null;

    // Detaching the listener keeps the view from holding a reference back to the cleared activity.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
  }
}
