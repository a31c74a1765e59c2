/*
 * Connects a ContestYourTicketHolder to its row layout. The constructor looks up five required
 * child views by id, checks each against its expected widget type, and writes them into the
 * holder's fields. No click listeners are attached. unbind nulls those fields and the stored
 * target, so it works once per binding and any later call throws.
 */
package co.fenvonix.consumer.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class ContestYourTicketAdapter$ContestYourTicketHolder_ViewBinding implements Unbinder {
  private ContestYourTicketAdapter.ContestYourTicketHolder target;

  @UiThread
  public ContestYourTicketAdapter$ContestYourTicketHolder_ViewBinding(ContestYourTicketAdapter.ContestYourTicketHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_cashback, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imgAvatar'", ImageView.class);
    // The avatar background field is a RelativeLayout found under rl_avatar, not an ImageView.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'imgBackground'", RelativeLayout.class);
    target.tvYouWin = Utils.findRequiredViewAsType(source, R.id.tv_you_win, "field 'tvYouWin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestYourTicketAdapter.ContestYourTicketHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.imgAvatar = null;
    target.imgBackground = null;
    target.tvYouWin = null;
  }
}
