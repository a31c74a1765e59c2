/*
 * Connects MitraProgramsActivity's program list container and alert view to views found under a
 * root view, and nulls both on unbind before the parent binding clears its own fields. Without an
 * explicit root, the activity window's decor view is searched. Each binding can be unbound only
 * once; a second call throws because target was cleared on the first.
 */
package co.fenvonix.consumer.programs.others;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;

public class MitraProgramsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MitraProgramsActivity target;

  @UiThread
  public MitraProgramsActivity_ViewBinding(MitraProgramsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MitraProgramsActivity_ViewBinding(MitraProgramsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llPrograms = Utils.findRequiredViewAsType(source, R.id.ll_programs, "field 'llPrograms'", LinearLayout.class);
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", AlertView.class);
  }

  @Override
  public void unbind() {
    MitraProgramsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPrograms = null;
    target.alertView = null;

    super.unbind();
  }
}
