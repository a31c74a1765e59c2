/*
 * Looks up the view's three child views by id in a source view and assigns them to its
 * package-private fields. unbind clears those fields and works only once per binding.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class TextCompanyAnswerView_ViewBinding implements Unbinder {
  private TextCompanyAnswerView target;

  @UiThread
  public TextCompanyAnswerView_ViewBinding(TextCompanyAnswerView target) {
    // Uses the view itself as the source, so the ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public TextCompanyAnswerView_ViewBinding(TextCompanyAnswerView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, so the layout
    // must have all three.
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageView'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextCompanyAnswerView target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSearch = null;
    target.imageView = null;
    target.label = null;
  }
}
