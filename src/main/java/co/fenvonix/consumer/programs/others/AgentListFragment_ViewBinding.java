/*
 * Fills AgentListFragment's list and alert view fields from the given root view and clears them on
 * unbind. A missing or wrongly typed view makes the constructor fail, and a second unbind throws
 * IllegalStateException.
 */
package co.fenvonix.consumer.programs.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;

public class AgentListFragment_ViewBinding implements Unbinder {
  private AgentListFragment target;

  @UiThread
  public AgentListFragment_ViewBinding(AgentListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", AlertView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's refreshData returns early because alertView is null.
    target.recyclerView = null;
    target.alertView = null;
  }
}
