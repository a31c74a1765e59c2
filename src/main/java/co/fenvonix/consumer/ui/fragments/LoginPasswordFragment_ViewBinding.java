/*
 * Wires LoginPasswordFragment's views for ButterKnife and forwards text changes in the password
 * field to onPasswordChange. The constructor assigns each required view to the fragment, failing
 * on a missing id or wrong type, and registers a TextWatcher on the password field. unbind nulls
 * the fields and detaches that watcher.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class LoginPasswordFragment_ViewBinding implements Unbinder {
  private LoginPasswordFragment target;

  /**
   * The password view and its watcher are kept so that unbind can remove exactly the listener that
   * was added.
   */
  private View etPasswordView;
  private TextWatcher etPasswordTextWatcher;

  @UiThread
  public LoginPasswordFragment_ViewBinding(final LoginPasswordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onPasswordChange'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    // Only onTextChanged forwards to the fragment; the other two callbacks do nothing.
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'error'", TextView.class);
    target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btn_forgot_password, "field 'btnForgotPassword'", TextView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'headerTextView'", TextView.class);
    target.forgotPasswordContainer = Utils.findRequiredView(source, R.id.forgot_password_conatiner, "field 'forgotPasswordContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPasswordFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first and the watcher is removed afterwards from the stored view, so
    // later edits no longer call onPasswordChange on a fragment whose fields are now null.
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.error = null;
    target.btnForgotPassword = null;
    target.headerTextView = null;
    target.forgotPasswordContainer = null;

    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
  }
}
