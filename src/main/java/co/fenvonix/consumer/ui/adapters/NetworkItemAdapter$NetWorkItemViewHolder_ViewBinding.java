/*
 * Links a NetWorkItemViewHolder's four view fields to views found by id under the source view, and
 * makes clicks on the reinvite image call the holder's reInvite. unbind clears those fields and
 * the click listener, and may be called only once per binding.
 */
package co.fenvonix.consumer.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class NetworkItemAdapter$NetWorkItemViewHolder_ViewBinding implements Unbinder {
  private NetworkItemAdapter.NetWorkItemViewHolder target;

  /**
   * Keeps the reinvite view so unbind can remove its click listener.
   */
  private View view2131296577;

  @UiThread
  public NetworkItemAdapter$NetWorkItemViewHolder_ViewBinding(
      final NetworkItemAdapter.NetWorkItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has the wrong type; the
    // quoted text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imgAvatar'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.image_reinvite, "field 'imgReinvite' and method 'reInvite'");
    target.imgReinvite = Utils.castView(view, R.id.image_reinvite, "field 'imgReinvite'", ImageView.class);
    view2131296577 = view;
    // The debouncing listener drops rapid repeated clicks before forwarding one to reInvite.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reInvite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkItemAdapter.NetWorkItemViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.status = null;
    target.imgAvatar = null;
    target.imgReinvite = null;

    // Removing the listener stops the view from holding on to the holder through the click
    // callback.
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
