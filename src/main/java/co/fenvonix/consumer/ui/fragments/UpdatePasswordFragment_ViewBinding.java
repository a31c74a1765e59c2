/*
 * Binds UpdatePasswordFragment's fields to its layout and attaches text watchers to the old and
 * new password fields. Each keystroke in either field calls the matching fragment method, which
 * re-checks whether submit is allowed. Each watcher and its view are kept in fields so unbind can
 * detach them. unbind also nulls the fragment's bound fields and throws if called a second time.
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

public class UpdatePasswordFragment_ViewBinding implements Unbinder {
  private UpdatePasswordFragment target;

  /**
   * Old password view and its watcher, kept so unbind can remove the watcher.
   */
  private View view2131296670;
  private TextWatcher view2131296670TextWatcher;
  /**
   * Same pair for the new password field.
   */
  private View view2131296662;
  private TextWatcher view2131296662TextWatcher;

  @UiThread
  public UpdatePasswordFragment_ViewBinding(final UpdatePasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing field fails at bind time
    // rather than on first use.
    view = Utils.findRequiredView(source, R.id.old_password, "field 'oldPass' and method 'onOldPasswordFocusChange'");
    target.oldPass = Utils.castView(view, R.id.old_password, "field 'oldPass'", EditText.class);
    view2131296670 = view;
    view2131296670TextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only this callback forwards; the before and after callbacks do nothing, so the fragment is
      // called once per text change.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOldPasswordFocusChange();
      }
    };
    ((TextView) view).addTextChangedListener(view2131296670TextWatcher);
    view = Utils.findRequiredView(source, R.id.new_password, "field 'newPass' and method 'onNewPasswordFocusChange'");
    target.newPass = Utils.castView(view, R.id.new_password, "field 'newPass'", EditText.class);
    view2131296662 = view;
    view2131296662TextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewPasswordFocusChange();
      }
    };
    ((TextView) view).addTextChangedListener(view2131296662TextWatcher);
    // The confirmation field gets no watcher, so typing in it never re-checks the submit button.
    target.confirmNewPass = Utils.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'confirmNewPass'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'error'", TextView.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views once its view is destroyed.
    target.oldPass = null;
    target.newPass = null;
    target.confirmNewPass = null;
    target.error = null;
    target.textHeader = null;

    ((TextView) view2131296670).removeTextChangedListener(view2131296670TextWatcher);
    // With the watcher detached, later text changes on this view no longer reach the fragment, and
    // then the references are released.
    view2131296670TextWatcher = null;
    view2131296670 = null;
    ((TextView) view2131296662).removeTextChangedListener(view2131296662TextWatcher);
    view2131296662TextWatcher = null;
    view2131296662 = null;
  }
}
