/*
 * Binds ContestDescriptionFragment's description view for ButterKnife. The constructor assigns the
 * view to the fragment's field, and unbind clears that field and guards against being called
 * twice.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class ContestDescriptionFragment_ViewBinding implements Unbinder {
    private ContestDescriptionFragment target;

    @UiThread
    public ContestDescriptionFragment_ViewBinding(ContestDescriptionFragment target, View source) {
        this.target = target;

        // Throws if the layout has no tv_description of type TextView.
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContestDescriptionFragment target = this.target;
        // A second unbind throws, because target was cleared to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDescription = null;
    }
}
