/*
 * Wires ProgramQuestionFragment's three view fields to the views with matching ids in the inflated
 * layout, and nulls them again on unbind. Utils.findRequiredViewAsType fails at bind time if a
 * view is missing or has the wrong type.
 */
package co.fenvonix.consumer.programs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;

public class ProgramQuestionFragment_ViewBinding implements Unbinder {
  private ProgramQuestionFragment target;

  @UiThread
  public ProgramQuestionFragment_ViewBinding(ProgramQuestionFragment target, View source) {
    this.target = target;

    target.alertView = Utils.findRequiredViewAsType(source, R.id.alert_view, "field 'alertView'", AlertView.class);
    target.rvProgramQuestion = Utils.findRequiredViewAsType(source, R.id.rv_program_question, "field 'rvProgramQuestion'", RecyclerView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramQuestionFragment target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.rvProgramQuestion = null;
    target.tvTop = null;
  }
}
