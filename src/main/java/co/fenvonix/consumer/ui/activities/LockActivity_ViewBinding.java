/*
 * Connects LockActivity to its layout: it stores the error and warning views, the code field, the
 * toolbar and the close button, and gathers the four digit cells into etCodes. Clicking close
 * calls close, and clicking any digit cell calls requestFocus. There is no superclass binding, so
 * this class implements Unbinder itself. unbind clears every field and listener and may run only
 * once.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.ui.button.Button;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  private View view2131296329;

  private View view2131296476;

  private View view2131296477;

  private View view2131296478;

  private View view2131296479;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity_ViewBinding(final LockActivity target, View source) {
    this.target = target;

    View view;
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'close'");
    // castView throws if btn_close is not the co.fenvonix.ui Button type.
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.tvWarning = Utils.findRequiredView(source, R.id.warning, "field 'tvWarning'");
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    // Each of the four digit cells is looked up twice: here as a click target, and again below as
    // an entry in etCodes.
    view = Utils.findRequiredView(source, R.id.et_code_1, "method 'requestFocus'");
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code_2, "method 'requestFocus'");
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code_3, "method 'requestFocus'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code_4, "method 'requestFocus'");
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    // The list keeps id order, so etCodes index 0 is et_code_1 and index 3 is et_code_4.
    target.etCodes = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCodes'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so that the activity no longer holds views after unbinding.
    target.tvError = null;
    target.btnClose = null;
    target.tvWarning = null;
    target.etCode = null;
    target.toolbar = null;
    target.etCodes = null;

    // Removing the listeners also drops the views' references to the activity, which each
    // anonymous listener holds through target.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
  }
}
