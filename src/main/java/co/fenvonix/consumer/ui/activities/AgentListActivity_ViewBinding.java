/*
 * Binds the agent screen's views to AgentListActivity's fields and sends taps on the alert,
 * direction and call views to retry, onDirectionClick and onCallClick. The one-argument
 * constructor searches from the window's decor view. The two-argument one takes any root and must
 * run before the activity touches a bound field. Clicks go through a debouncing listener, which
 * drops rapid repeat taps. unbind undoes everything exactly once.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class AgentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields. It is set to null by unbind, which is how a
   * second unbind is detected.
   */
  private AgentListActivity target;

  /**
   * Views that received listeners, kept so unbind can detach them.
   */
  private View alertViewView;
  private View btnDirectionView;
  private View btnCallView;

  @UiThread
  public AgentListActivity_ViewBinding(AgentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentListActivity_ViewBinding(final AgentListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each findRequired call throws an exception naming the quoted field if the layout lacks the
    // id, so a layout mismatch fails at bind time rather than as a later null.
    target.mapDetail = Utils.findRequiredView(source, R.id.map_detail, "field 'mapDetail'");
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tvAgentName, "field 'tvAgentName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);

    // Looked up once and then cast, because this view is both a bound field and the retry click
    // target.
    View alertViewView = Utils.findRequiredView(source, R.id.alertView, "field 'alertView' and method 'retry'");
    target.alertView = Utils.castView(alertViewView, R.id.alertView, "field 'alertView'", AlertView.class);
    this.alertViewView = alertViewView;
    alertViewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry(clickedView);
      }
    });

    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
    View btnDirectionView = Utils.findRequiredView(source, R.id.btn_direction, "field 'btnDirection' and method 'onDirectionClick'");
    target.btnDirection = Utils.castView(btnDirectionView, R.id.btn_direction, "field 'btnDirection'", Button.class);
    this.btnDirectionView = btnDirectionView;
    btnDirectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDirectionClick();
      }
    });

    target.bottomBar = Utils.findRequiredView(source, R.id.layout_buttons, "field 'bottomBar'");
    target.placeHolderChild1 = Utils.findRequiredViewAsType(source, R.id.placeHolderChild1, "field 'placeHolderChild1'", FrameLayout.class);
    target.placeHolderChild2 = Utils.findRequiredViewAsType(source, R.id.placeHolderChild2, "field 'placeHolderChild2'", FrameLayout.class);

    // The call button has no field; only its click is wired.
    View btnCallView = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClick'");
    this.btnCallView = btnCallView;
    btnCallView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCallClick();
      }
    });
  }

  /**
   * Throws if the bindings were already cleared. It then nulls the activity's view fields,
   * detaches the three listeners and lets the base class clear its own bindings.
   */
  @Override
  public void unbind() {
    AgentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapDetail = null;
    target.tvAgentName = null;
    target.avatar = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.alertView = null;
    target.ivSwitch = null;
    target.btnDirection = null;
    target.bottomBar = null;
    target.placeHolderChild1 = null;
    target.placeHolderChild2 = null;

    alertViewView.setOnClickListener(null);
    alertViewView = null;
    btnDirectionView.setOnClickListener(null);
    btnDirectionView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;

    super.unbind();
  }
}
