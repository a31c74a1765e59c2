/*
 * Wires a ContestGetTicketHolder to the views of its row. The constructor looks up four required
 * child views by id and stores them in the holder's fields. It also gives the convert button a
 * click listener that calls the holder's onConvert. unbind reverses this by clearing the fields
 * and the listener, and it works only once per binding because it nulls target first.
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

public class ContestGetTicketAdapter$ContestGetTicketHolder_ViewBinding implements Unbinder {
  private ContestGetTicketAdapter.ContestGetTicketHolder target;

  /**
   * Keeps the convert button so unbind can remove the listener it was given.
   */
  private View view2131296331;

  @UiThread
  public ContestGetTicketAdapter$ContestGetTicketHolder_ViewBinding(final ContestGetTicketAdapter.ContestGetTicketHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_cashback, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imgAvatar'", ImageView.class);
    // The button is looked up once and serves as both the field and the click source, so if it is
    // missing the error message names both.
    view = Utils.findRequiredView(source, R.id.btn_convert, "field 'btnConvert' and method 'onConvert'");
    target.btnConvert = Utils.castView(view, R.id.btn_convert, "field 'btnConvert'", TextView.class);
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConvert();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestGetTicketAdapter.ContestGetTicketHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.imgAvatar = null;
    target.btnConvert = null;

    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
