/*
 * Wires QuestionInformationActivity's annotated fields and click handlers to views found in a
 * source view, and undoes that wiring in unbind. The one-argument constructor uses the window's
 * decor view as the source. Required lookups throw if a view is missing or has the wrong type.
 * Taps on the alert view call retry and taps on the update button call onUpdateClick, both through
 * debouncing listeners.
 */
package co.fenvonix.consumer.ui.activities;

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

public class QuestionInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private QuestionInformationActivity target;

  private View view2131296288;

  private View view2131296363;

  @UiThread
  public QuestionInformationActivity_ViewBinding(QuestionInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionInformationActivity_ViewBinding(final QuestionInformationActivity target,
      View source) {
    // The base class binds its own views first, against the same source.
    super(target, source);

    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.container_main_fragment, "field 'layout'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textTitle'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.tv_scorecard_title_description, "field 'textDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alert_view, "field 'alertView' and method 'retry'");
    target.alertView = Utils.castView(view, R.id.alert_view, "field 'alertView'", AlertView.class);
    // The clickable view is kept so unbind can detach its listener later.
    view2131296288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'button' and method 'onUpdateClick'");
    target.button = Utils.castView(view, R.id.btn_update, "field 'button'", Button.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    target.questionText = Utils.findRequiredViewAsType(source, R.id.text_view_question, "field 'questionText'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionInformationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.textTitle = null;
    target.textDescription = null;
    target.alertView = null;
    target.button = null;
    target.questionText = null;

    // Listeners are detached so the views no longer call back into the activity after unbinding.
    view2131296288.setOnClickListener(null);
    view2131296288 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;

    super.unbind();
  }
}
