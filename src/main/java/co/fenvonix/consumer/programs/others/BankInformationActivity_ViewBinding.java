/*
 * Connects BankInformationActivity's fields to views found under a root view, and sends
 * confirm-transfer button clicks to the activity's onConfirmTransferClick through a debouncing
 * listener. The constructor looks up each required view and casts it to the field's type. unbind
 * does the reverse: it nulls the fields, removes the click listener, then lets the parent binding
 * clear its own fields. A binding can be unbound only once.
 */
package co.fenvonix.consumer.programs.others;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class BankInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BankInformationActivity target;

  /**
   * Keeps the confirm button so unbind can detach its click listener after the activity's field
   * has been nulled.
   */
  private View view2131296330;

  @UiThread
  public BankInformationActivity_ViewBinding(BankInformationActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankInformationActivity_ViewBinding(final BankInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", AlertView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // The button is looked up once as a plain View so that one lookup serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_transfer, "field 'button' and method 'onConfirmTransferClick'");
    target.button = Utils.castView(view, R.id.btn_confirm_transfer, "field 'button'", Button.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmTransferClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.alertView = null;
    target.layout = null;
    target.tvNotice = null;
    target.button = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;

    super.unbind();
  }
}
