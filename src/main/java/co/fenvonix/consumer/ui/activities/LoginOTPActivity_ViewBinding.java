/*
 * Connects LoginOTPActivity's fields to its layout and wires the submit button. The constructor
 * finds each required view by id, assigns it, and installs a debounced click listener that calls
 * submit. unbind clears the fields and the listener, then calls the parent unbind, and throws if
 * run twice.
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

public class LoginOTPActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginOTPActivity target;

  private View view2131296359;

  @UiThread
  public LoginOTPActivity_ViewBinding(LoginOTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOTPActivity_ViewBinding(final LoginOTPActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'placeHolder'", FrameLayout.class);
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", AlertView.class);
    // One lookup serves both as the btnSubmit field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    // castView fails with the field name if the view is not this Button type.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296359 = view;
    // Debouncing ignores a click that comes too soon after the previous one, so a double tap
    // submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    LoginOTPActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
    target.alertView = null;
    target.btnSubmit = null;

    // Detaching the listener stops clicks from reaching the activity after unbind.
    view2131296359.setOnClickListener(null);
    view2131296359 = null;

    super.unbind();
  }
}
