/*
 * Connects NetworkParentFragment's annotated fields and click methods to views in a given layout,
 * and detaches them again in unbind. The constructor looks up each required view by id, casts it
 * to the field's type and assigns it on the fragment; alertView, et_invite_relationship and
 * btn_invite also get debounced click listeners that call retry, showRelationSelect and invite.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;

public class NetworkParentFragment_ViewBinding implements Unbinder {
  private NetworkParentFragment target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View retryClick;
  private View inviteClick;
  private View showRelationSelectClick;

  @UiThread
  public NetworkParentFragment_ViewBinding(final NetworkParentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent from source, so
    // the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.alertView, "field 'alertView' and method 'retry'");
    target.alertView = Utils.castView(view, R.id.alertView, "field 'alertView'", AlertView.class);
    retryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.pagerSlidingTabStrip = Utils.findRequiredView(source, R.id.view_pager_tabs, "field 'pagerSlidingTabStrip'");
    target.etInviteName = Utils.findRequiredViewAsType(source, R.id.et_invite_name, "field 'etInviteName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_invite_relationship, "field 'etInviteRelationship' and method 'showRelationSelect'");
    target.etInviteRelationship = Utils.castView(view, R.id.et_invite_relationship, "field 'etInviteRelationship'", EditText.class);
    showRelationSelectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRelationSelect();
      }
    });
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageCheck'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite, "method 'invite'");
    inviteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
    // The list order, all, family, friend, others, is the order the fragment's selectedPos
    // indexes.
    target.filterButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btn_filter_all, "field 'filterButtons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_filter_family, "field 'filterButtons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_filter_friend, "field 'filterButtons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_filter_others, "field 'filterButtons'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkParentFragment target = this.target;
    // The target is cleared first, so a second unbind call fails this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.pagerSlidingTabStrip = null;
    target.etInviteName = null;
    target.etInviteRelationship = null;
    target.imageCheck = null;
    target.recyclerView = null;
    target.filterButtons = null;

    // Detaching the listeners stops these views from calling back into the fragment.
    retryClick.setOnClickListener(null);
    retryClick = null;
    showRelationSelectClick.setOnClickListener(null);
    showRelationSelectClick = null;
    inviteClick.setOnClickListener(null);
    inviteClick = null;
  }
}
