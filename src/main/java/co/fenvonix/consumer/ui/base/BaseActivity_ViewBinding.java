/*
 * Wires the views of a BaseActivity screen to the activity's fields and sends clicks on the
 * notification and switch containers to its handlers. The constructor looks up each view under a
 * root, assigns it to the target, and attaches debounced click listeners. unbind reverses this: it
 * nulls every field and detaches both listeners. The binding holds the target until unbind, which
 * may run only once, and both steps are meant for the UI thread.
 */
package co.fenvonix.consumer.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  /**
   * Kept so unbind can detach the notification container's listener after the activity's own field
   * has been nulled.
   */
  private View view2131296668;

  private View view2131296783;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // When only the activity is given, lookups search the window's decor view, so every bound id
    // must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type, and the message
    // names the field. A layout missing any of these views therefore fails here rather than later.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageView'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.avatarContainer = Utils.findRequiredView(source, R.id.avatar_container, "field 'avatarContainer'");
    target.homeToolbar = Utils.findRequiredView(source, R.id.home_toolbar, "field 'homeToolbar'");
    target.textNotify = Utils.findRequiredViewAsType(source, R.id.text_notification, "field 'textNotify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notify_container, "field 'notifyContainer' and method 'onNotifyClick'");
    target.notifyContainer = view;
    view2131296668 = view;
    // The debouncing listener drops extra clicks that arrive before it re-arms, so a rapid double
    // tap reaches onNotifyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_container, "field 'switchContainer' and method 'onSwitchClick'");
    target.switchContainer = view;
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
    target.helpContainer = Utils.findRequiredView(source, R.id.help_container, "field 'helpContainer'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imgAvatar'", ImageView.class);
    target.leftAvatarContainer = Utils.findRequiredView(source, R.id.left_avatar_container, "field 'leftAvatarContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws instead of running again. The target is cleared before the fields, so
    // that check still holds even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.avatar = null;
    target.avatarContainer = null;
    target.homeToolbar = null;
    target.textNotify = null;
    target.notifyContainer = null;
    target.switchContainer = null;
    target.helpContainer = null;
    target.imgAvatar = null;
    target.leftAvatarContainer = null;

    // Listeners are removed through the kept references because the activity's fields were nulled
    // above.
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
  }
}
