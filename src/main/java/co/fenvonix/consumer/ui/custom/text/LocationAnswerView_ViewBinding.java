/*
 * Fills the bound view fields of a LocationAnswerView and clears them again on unbind.
 * ButterKnife.bind finds this class and calls its two-argument constructor. unbind may succeed
 * only once per instance.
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

/**
 * Fills the bound view fields of a LocationAnswerView from its inflated layout. Each lookup is
 * required and throws if the id is absent. image resolves against co.fenvonix.ui.R; the other ids
 * resolve against co.fenvonix.consumer.R.
 */
public class LocationAnswerView_ViewBinding implements Unbinder {
    private LocationAnswerView target;

    @UiThread
    public LocationAnswerView_ViewBinding(LocationAnswerView target) {
        // The view itself serves as the lookup root, which suits a view that has already inflated
        // its own children.
        this(target, target);
    }

    @UiThread
    public LocationAnswerView_ViewBinding(LocationAnswerView target, View source) {
        this.target = target;

        // These assignments must finish before LocationAnswerView.initView runs, since it reads
        // rlRoot and label.
        target.rlRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, co.fenvonix.ui.R.id.image, "field 'image'", ImageView.class);
        target.imageEdit = Utils.findRequiredViewAsType(source, R.id.image_edit, "field 'imageEdit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationAnswerView target = this.target;
        // The first unbind clears target, so a second call throws here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the view's bound fields are null, so call it only once the view no longer
        // uses them.
        target.rlRoot = null;
        target.label = null;
        target.textValue = null;
        target.image = null;
        target.imageEdit = null;
    }
}
