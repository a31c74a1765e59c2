/*
 * Connects AgentCodeActivity's bound fields and its button click to views in a layout, and undoes
 * that on unbind. The constructor fills each field from the source view and fails if a required
 * view is missing or of the wrong type. unbind clears the fields and the listener, then passes on
 * to the base binding.
 */
package co.fenvonix.consumer.programs.others;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;

public class AgentCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AgentCodeActivity target;

  private View btnViewAgent;

  @UiThread
  public AgentCodeActivity_ViewBinding(AgentCodeActivity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentCodeActivity_ViewBinding(final AgentCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvInstruction = Utils.findRequiredViewAsType(source, R.id.rvInstruction, "field 'rvInstruction'", RecyclerView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tvLoanAmount, "field 'tvLoanAmount'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvInstructionsTitle = Utils.findRequiredViewAsType(source, R.id.tvInstructionsTitle, "field 'tvInstructionsTitle'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnViewAgent, "method 'onButtonClick'");
    btnViewAgent = view;
    // The debouncing listener drops repeat taps that arrive in quick succession before forwarding
    // to onButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgentCodeActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInstruction = null;
    target.tvLoanAmount = null;
    target.tvTop = null;
    target.tvInstructionsTitle = null;
    target.ivCode = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnViewAgent.setOnClickListener(null);
    btnViewAgent = null;

    super.unbind();
  }
}
