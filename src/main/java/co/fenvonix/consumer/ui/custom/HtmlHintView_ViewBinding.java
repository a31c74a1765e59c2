/*
 * Binds the web view and both buttons of an HtmlHintView, and sends their clicks to onOkClick and
 * onCancelClick through debounced listeners. Each lookup is required, and each button is also cast
 * to the project Button type, so a missing id or a wrong view class fails at construction. unbind
 * clears the fields, removes both listeners, and may run only once.
 */
package co.fenvonix.consumer.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.ui.button.Button;

import im.delight.android.webview.AdvancedWebView;

public class HtmlHintView_ViewBinding implements Unbinder {
  private HtmlHintView target;

  private View view2131296326;

  private View view2131296350;

  @UiThread
  public HtmlHintView_ViewBinding(HtmlHintView target) {
    this(target, target);
  }

  @UiThread
  public HtmlHintView_ViewBinding(final HtmlHintView target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", AdvancedWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    // castView throws if the view found under btn_cancel is not a Button, naming the field in the
    // message.
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onOkClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296350 = view;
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
    HtmlHintView target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnCancel = null;
    target.btnOk = null;

    // The kept references let the listeners be removed after the fields have been nulled.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
