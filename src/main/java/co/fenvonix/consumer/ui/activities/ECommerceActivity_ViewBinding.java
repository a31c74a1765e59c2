/*
 * Binds ECommerceActivity's views and click handlers from its layout, and undoes both on unbind.
 * The constructor finds each required view by id, stores it on the activity, and wires the done,
 * capture and help clicks to the activity's methods. unbind clears those fields and listeners
 * before the base binding's own unbind.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

import im.delight.android.webview.AdvancedWebView;

public class ECommerceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ECommerceActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296333;

  private View view2131296327;

  private View view2131296550;

  @UiThread
  public ECommerceActivity_ViewBinding(ECommerceActivity target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECommerceActivity_ViewBinding(final ECommerceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description text if the id is absent, so the layout needs
    // all five field ids plus help_container.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDone'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    view2131296333 = view;
    // The debouncing listener drops a click that follows right after a handled one, so a quick
    // double tap calls onDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
    target.browser = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'browser'", AdvancedWebView.class);
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alert_view, "field 'alertView'", AlertView.class);
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onCapture'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", Button.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCapture();
      }
    });
    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.web_vew_popup, "field 'popupContainer'", FrameLayout.class);
    // help_container has a listener but no field; the clicked view is passed through to
    // onHelpClick.
    view = Utils.findRequiredView(source, R.id.help_container, "method 'onHelpClick'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ECommerceActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDone = null;
    target.browser = null;
    target.alertView = null;
    target.btnCapture = null;
    target.popupContainer = null;

    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;

    // The base binding releases its fields after this class's own.
    super.unbind();
  }
}
