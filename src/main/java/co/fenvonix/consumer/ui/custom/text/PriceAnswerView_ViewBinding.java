/*
 * Fills the three view fields of a PriceAnswerView when ButterKnife.bind constructs it, and clears
 * them on unbind. A missing id or a view of the wrong type makes the lookup throw.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.ui.edittext.PriceEditText;

public class PriceAnswerView_ViewBinding implements Unbinder {
    private PriceAnswerView target;

    @UiThread
    public PriceAnswerView_ViewBinding(PriceAnswerView target) {
        // The view is its own lookup root.
        this(target, target);
    }

    @UiThread
    public PriceAnswerView_ViewBinding(PriceAnswerView target, View source) {
        this.target = target;

        // These assignments must finish before initView runs, because initView uses priceEditText
        // and label.
        target.priceEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_value, "field 'priceEditText'", PriceEditText.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageView'", ImageView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceAnswerView target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceEditText = null;
        target.imageView = null;
        target.label = null;
    }
}
