/*
 * Binds the label and radio group of a single-choice view by resource id and clears both again on
 * unbind.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class SingleChoiceAnswerView_ViewBinding implements Unbinder {
  private SingleChoiceAnswerView target;

  @UiThread
  public SingleChoiceAnswerView_ViewBinding(SingleChoiceAnswerView target) {
    // Uses the view itself as the source to search.
    this(target, target);
  }

  @UiThread
  public SingleChoiceAnswerView_ViewBinding(SingleChoiceAnswerView target, View source) {
    this.target = target;

    // Throws if either view is missing from the source or has a different type.
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChoiceAnswerView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.radioGroup = null;
  }
}
