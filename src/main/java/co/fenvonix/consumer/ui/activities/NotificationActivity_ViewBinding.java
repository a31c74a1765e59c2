/*
 * Connects NotificationActivity's alertView and recyclerView to views found under a given root and
 * sends clicks on the alert view to retry; unbind undoes both.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;

public class NotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NotificationActivity target;

  private View view7f090020;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.alert_view, "field 'alertView' and method 'retry'");
    target.alertView = Utils.castView(view, R.id.alert_view, "field 'alertView'", AlertView.class);
    // Kept so that unbind can detach the click listener later.
    view7f090020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.recyclerView = null;

    view7f090020.setOnClickListener(null);
    view7f090020 = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
