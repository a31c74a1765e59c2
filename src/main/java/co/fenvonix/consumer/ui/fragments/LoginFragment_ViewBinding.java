/*
 * Connects LoginFragment to its layout. The constructor finds each view by id, stores the phone,
 * password and prefix views in the fragment's fields, and attaches text watchers and click
 * listeners that call the fragment's handlers. It keeps its own references to each view and
 * listener so unbind can detach them and clear the fragment's fields; unbind may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private LoginFragment target;

  /**
   * Views and listeners are kept so unbind can remove exactly the listeners added here.
   */
  private View etPhoneView;
  private TextWatcher etPhoneTextWatcher;
  private View etPasswordView;
  private TextWatcher etPasswordTextWatcher;
  private View phonePrefixView;
  private View forgotPasswordView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a renamed
    // or removed view breaks binding when the fragment is created.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneChanged'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    etPhoneView = view;
    // Only onTextChanged forwards to the fragment, so the handler runs on every change, including
    // programmatic setText.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onPasswordChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.phone_prefix, "field 'phonePrefix' and method 'selectCountryCode'");
    target.phonePrefix = Utils.castView(view, R.id.phone_prefix, "field 'phonePrefix'", TextView.class);
    phonePrefixView = view;
    // A debounced listener, so a second tap arriving right after the first is ignored instead of
    // running selectCountryCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectCountryCode();
      }
    });
    // This button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.phonePrefix = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    // Removing the click listeners releases the references to the fragment held by the listeners.
    phonePrefixView.setOnClickListener(null);
    phonePrefixView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
