/*
 * Connects the overview fragment's six view fields to their layout ids and routes clicks on the
 * accept button to onAcceptClick. unbind nulls the same fields and detaches the listener, and
 * throws if it is called a second time.
 */
package co.fenvonix.consumer.programs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;

public class ProgramOverviewFragment_ViewBinding implements Unbinder {
  private ProgramOverviewFragment target;

  private View btnAcceptView;

  @UiThread
  public ProgramOverviewFragment_ViewBinding(ProgramOverviewFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type.
    target.alertView = Utils.findRequiredViewAsType(source, R.id.av_container_loader, "field 'alertView'", AlertView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_instruction, "field 'recyclerView'", RecyclerView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'layoutContent'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    // The accept button has no field on the fragment; it is kept here only so unbind can clear its
    // listener.
    View view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onAcceptClick'");
    btnAcceptView = view;
    // Rapid repeat taps are filtered out, which keeps one accept from sending several requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramOverviewFragment target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
    target.recyclerView = null;
    target.layoutContent = null;
    target.ivLogo = null;
    target.tvIntro = null;
    target.tvStep = null;

    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
  }
}
