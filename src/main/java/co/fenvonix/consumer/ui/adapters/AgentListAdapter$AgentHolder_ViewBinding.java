/*
 * Wires each view field of an AgentListAdapter.AgentHolder to its child in the row view when
 * constructed, and clears those fields again on unbind. The constructor must run before the
 * holder's fields are read. Unbind works once per binding, and a second call throws.
 */
package co.fenvonix.consumer.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class AgentListAdapter$AgentHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the binding as cleared.
   */
  private AgentListAdapter.AgentHolder target;

  @UiThread
  public AgentListAdapter$AgentHolder_ViewBinding(AgentListAdapter.AgentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the row layout lacks the id, so a
    // layout mismatch shows up as soon as a holder is built.
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tvAgentName, "field 'tvAgentName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentListAdapter.AgentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeated unbind fail the check above
    // instead of quietly passing.
    this.target = null;

    target.tvAgentName = null;
    target.avatar = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.divider = null;
  }
}
