/*
 * Attaches the in-progress title holder's rlRoot to the rl_root view of its inflated row, and
 * detaches it on unbind; ButterKnife.bind in the holder's constructor looks this class up by name.
 */
package co.fenvonix.consumer.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class ScoreCardAdapter$InProgressTitleViewHolder_ViewBinding implements Unbinder {
  private ScoreCardAdapter.InProgressTitleViewHolder target;

  @UiThread
  public ScoreCardAdapter$InProgressTitleViewHolder_ViewBinding(ScoreCardAdapter.InProgressTitleViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no rl_root view.
    target.rlRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreCardAdapter.InProgressTitleViewHolder target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
  }
}
