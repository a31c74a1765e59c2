/*
 * Binds and releases LoginIntroFragment's three views for ButterKnife. The constructor looks up
 * each id under the inflated root and assigns it to the fragment's field, failing if a view is
 * missing or of the wrong type; unbind clears those fields again.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.ui.R;

public class LoginIntroFragment_ViewBinding implements Unbinder {
  private LoginIntroFragment target;

  @UiThread
  public LoginIntroFragment_ViewBinding(LoginIntroFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, co.fenvonix.consumer.R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, co.fenvonix.consumer.R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginIntroFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.content = null;
  }
}
