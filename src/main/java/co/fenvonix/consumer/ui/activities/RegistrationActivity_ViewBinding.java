/*
 * Binds RegistrationActivity's submit button, view pager, tab dots and alert view from a source
 * view, and releases them in unbind. The one-argument constructor searches the window's decor
 * view. The submit button calls submit and the alert view calls retry through debouncing
 * listeners. Both clickable views are kept in fields so unbind can remove their listeners.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.UnSwipeViewPager;
import co.fenvonix.ui.button.Button;

public class RegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegistrationActivity target;

  private View view2131296780;

  private View view2131296288;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    // The base class binding runs first with the same target and source.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submit, "field 'submitButton'", Button.class);
    // The clickable view is stored for unbind to clear its listener.
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The pager and tab dots are plain required lookups with no click handling.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", UnSwipeViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.alert_view, "field 'alertView' and method 'retry'");
    target.alertView = Utils.castView(view, R.id.alert_view, "field 'alertView'", AlertView.class);
    view2131296288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.alertView = null;

    // Listeners are removed before the references are dropped, so taps after unbind reach no
    // handler.
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296288.setOnClickListener(null);
    view2131296288 = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
