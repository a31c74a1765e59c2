/*
 * Connects the loan fragment's view fields to the views in its inflated layout and routes clicks
 * on the submit button to onSubmitClick. The constructor looks up each id in the source view and
 * assigns the typed view to the fragment. unbind reverses this by nulling the same fields and
 * removing the click listener, and can be called only once.
 */
package co.fenvonix.consumer.programs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class ProgramLoanFragment_ViewBinding implements Unbinder {
  private ProgramLoanFragment target;

  private View btnSubmitView;

  @UiThread
  public ProgramLoanFragment_ViewBinding(ProgramLoanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so layout ids and field types must stay in step.
    target.alertView = Utils.findRequiredViewAsType(source, R.id.av_container_loader, "field 'alertView'", AlertView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_program_categories, "field 'recyclerView'", RecyclerView.class);
    target.snListCategories = Utils.findRequiredViewAsType(source, R.id.spinner_categories, "field 'snListCategories'", Spinner.class);
    // One lookup serves both the field and the click handler; the view is also kept here so unbind
    // can detach the listener.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not open the
    // next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.tvLoanSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_payment, "field 'tvLoanSelect'", TextView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_caution, "field 'tvContract'", TextView.class);
    target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'tvAmountTitle'", TextView.class);
    target.layoutSalaryDate = Utils.findRequiredView(source, R.id.layout_salary_date, "field 'layoutSalaryDate'");
    target.tvSalaryDate = Utils.findRequiredViewAsType(source, R.id.tv_salary_date, "field 'tvSalaryDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramLoanFragment target = this.target;
    // The target is cleared right after this check, so a second call to unbind throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.recyclerView = null;
    target.snListCategories = null;
    target.btnSubmit = null;
    target.tvLoanSelect = null;
    target.tvContract = null;
    target.tvAmountTitle = null;
    target.layoutSalaryDate = null;
    target.tvSalaryDate = null;

    // Removing the listener drops the anonymous class's hold on the fragment through target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
