/*
 * Connects AlternativePhoneAnswerView's annotated fields to views in its inflated layout;
 * ButterKnife.bind in that view's constructor creates it. The one-argument constructor uses the
 * view itself as the search root. Each lookup requires the id to exist with the stated type,
 * otherwise binding fails at once. unbind nulls every bound field and may be called only once.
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

public class AlternativePhoneAnswerView_ViewBinding implements Unbinder {
    private AlternativePhoneAnswerView target;

    @UiThread
    public AlternativePhoneAnswerView_ViewBinding(AlternativePhoneAnswerView target) {
        this(target, target);
    }

    @UiThread
    public AlternativePhoneAnswerView_ViewBinding(AlternativePhoneAnswerView target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text_value, "field 'editText'", EditText.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageView'", ImageView.class);
        target.prefix = Utils.findRequiredViewAsType(source, R.id.prefix, "field 'prefix'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.prefixContainer = Utils.findRequiredView(source, R.id.prefix_container, "field 'prefixContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AlternativePhoneAnswerView target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.imageView = null;
        target.prefix = null;
        target.label = null;
        target.prefixContainer = null;
    }
}
