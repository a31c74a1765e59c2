/*
 * Binds a social view's button, progress bar and two labels by resource id and sends button clicks
 * to its login method. The button reference is kept in a field so that unbind can remove the click
 * listener after clearing the bound fields.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.ui.button.Button;

public class SocialAnswerView_ViewBinding implements Unbinder {
  private SocialAnswerView target;

  private View view2131296335;

  @UiThread
  public SocialAnswerView_ViewBinding(SocialAnswerView target) {
    this(target, target);
  }

  @UiThread
  public SocialAnswerView_ViewBinding(final SocialAnswerView target, View source) {
    this.target = target;

    View view;
    // The view is looked up untyped first so the same reference can be cast to the button field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'facebookButton' and method 'login'");
    target.facebookButton = Utils.castView(view, R.id.btn_facebook, "field 'facebookButton'", Button.class);
    view2131296335 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks and otherwise calls login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'tvLabel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialAnswerView target = this.target;
    // Unbinding twice throws, because target is set to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookButton = null;
    target.progressBar = null;
    target.tvLabel = null;
    target.tvTitle = null;

    // Removing the listener keeps later clicks from reaching a view whose fields are now null.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
