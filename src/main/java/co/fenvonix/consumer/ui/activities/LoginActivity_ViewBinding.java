/*
 * Connects LoginActivity's annotated fields and click methods to its layout. The constructor finds
 * each required view by id, assigns it to the activity, and sets debounced click listeners that
 * call login, loginOTP and signUp. The one-argument form uses the window's decor view as the root.
 * unbind reverses this: it clears the activity fields and each listener, then calls the parent
 * unbind, and a second call throws.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * The three button views are kept so unbind can detach their listeners.
   */
  private View view2131296345;

  private View view2131296346;

  private View view2131296356;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookup fails with the quoted field name in the message if the id is missing or the view is
    // of another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabLayout'", TabLayout.class);
    target.buttonWrapper = Utils.findRequiredView(source, R.id.button_wrapper, "field 'buttonWrapper'");
    target.loadingProgress = Utils.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'");
    view = Utils.findRequiredView(source, R.id.btn_login_facebook, "method 'login'");
    view2131296345 = view;
    // A debounced listener ignores a click that comes too soon after the previous one, so a double
    // tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_otp, "method 'loginOTP'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOTP();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'signUp'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;
    target.buttonWrapper = null;
    target.loadingProgress = null;

    // Listeners are detached so the buttons stop calling into the activity once unbound.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;

    // The parent unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
