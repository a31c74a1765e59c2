/*
 * Fills the four view fields of a MultipleChoiceAnswerView when ButterKnife.bind constructs it,
 * and clears them on unbind. Each lookup throws if its id is missing or the view found has a
 * different type.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class MultipleChoiceAnswerView_ViewBinding implements Unbinder {
    private MultipleChoiceAnswerView target;

    @UiThread
    public MultipleChoiceAnswerView_ViewBinding(MultipleChoiceAnswerView target) {
        // The view is its own lookup root, since it inflates its children into itself.
        this(target, target);
    }

    @UiThread
    public MultipleChoiceAnswerView_ViewBinding(MultipleChoiceAnswerView target, View source) {
        this.target = target;

        // These assignments must finish before initView runs, because initView uses every bound
        // field.
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text_value, "field 'editText'", EditText.class);
        target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", AutoCompleteTextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageView'", ImageView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultipleChoiceAnswerView target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.textSearch = null;
        target.imageView = null;
        target.label = null;
    }
}
