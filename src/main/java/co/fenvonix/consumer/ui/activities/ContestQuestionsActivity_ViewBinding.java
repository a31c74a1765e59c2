package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;

/**
 * Binds ContestQuestionsActivity's alert view and the submit button's click on top of
 * BaseActivity's bindings.
 */
public class ContestQuestionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContestQuestionsActivity target;

  private View viewSubmit;

  @UiThread
  public ContestQuestionsActivity_ViewBinding(ContestQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContestQuestionsActivity_ViewBinding(final ContestQuestionsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alert_view, "field 'alertView'", AlertView.class);
    // The submit button has no field on the activity; it is kept here so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_registration_submit, "method 'onSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    ContestQuestionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
