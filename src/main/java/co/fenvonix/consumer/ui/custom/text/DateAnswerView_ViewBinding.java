/*
 * Connects DateAnswerView's label, edit text and check icon to their ids in the inflated layout.
 * It uses the view as its own search root when no source is given. Each lookup fails at once if
 * the id is missing or has the wrong type. unbind clears the three fields and may run only once.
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

public class DateAnswerView_ViewBinding implements Unbinder {
    private DateAnswerView target;

    @UiThread
    public DateAnswerView_ViewBinding(DateAnswerView target) {
        this(target, target);
    }

    @UiThread
    public DateAnswerView_ViewBinding(DateAnswerView target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text_value, "field 'editText'", EditText.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageView'", ImageView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateAnswerView target = this.target;
        // Stops a repeat unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.imageView = null;
        target.label = null;
    }
}
