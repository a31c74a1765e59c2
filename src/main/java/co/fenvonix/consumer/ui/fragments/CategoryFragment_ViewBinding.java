/*
 * Binds the fragment's category list from the fragment's root view and clears it on unbind, which
 * works once per binding.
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
 * Binds CategoryFragment's category list. A missing id makes the required lookup throw.
 */
public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // The list's id is recycle_view_engagement; a layout without it makes this lookup throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_engagement, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than run again.
    this.target = null;

    target.mRecyclerView = null;
  }
}
