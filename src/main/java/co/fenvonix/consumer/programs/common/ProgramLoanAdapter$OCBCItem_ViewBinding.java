/*
 * Fills the loan row holder's text, container and separator fields from a row view, and nulls them
 * on unbind.
 */
package co.fenvonix.consumer.programs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class ProgramLoanAdapter$OCBCItem_ViewBinding implements Unbinder {
  private ProgramLoanAdapter.OCBCItem target;

  @UiThread
  public ProgramLoanAdapter$OCBCItem_ViewBinding(ProgramLoanAdapter.OCBCItem target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_item, "field 'textView'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
    // The separator is kept as a plain View, so it is looked up without a type cast, yet the
    // lookup still throws if the view is absent.
    target.topSeperator = Utils.findRequiredView(source, R.id.top_seperator, "field 'topSeperator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramLoanAdapter.OCBCItem target = this.target;
    // A repeated unbind throws instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.layoutItem = null;
    target.topSeperator = null;
  }
}
