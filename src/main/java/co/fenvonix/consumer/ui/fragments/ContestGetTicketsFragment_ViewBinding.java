/*
 * Binds the ticket list from the fragment's root view and clears it on unbind; unbinding twice
 * throws.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

/**
 * Binds ContestGetTicketsFragment's ticket list. A missing id makes the required lookup throw.
 */
public class ContestGetTicketsFragment_ViewBinding implements Unbinder {
  private ContestGetTicketsFragment target;

  @UiThread
  public ContestGetTicketsFragment_ViewBinding(ContestGetTicketsFragment target, View source) {
    this.target = target;

    // The source view must hold a RecyclerView with id recyclerView, or this throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestGetTicketsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, target is null, so the guard above rejects any later unbind.
    this.target = null;

    target.recyclerView = null;
  }
}
