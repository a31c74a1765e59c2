/*
 * Binds the rl_root view of an in-progress title holder when constructed and clears it on unbind.
 * unbind may run only once: the first call nulls the stored target, so a second call throws
 * IllegalStateException.
 */
package co.fenvonix.consumer.programs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class ProgramQuestionAdapter$InProgressTitleViewHolder_ViewBinding implements Unbinder {
    private ProgramQuestionAdapter.InProgressTitleViewHolder target;

    @UiThread
    public ProgramQuestionAdapter$InProgressTitleViewHolder_ViewBinding(ProgramQuestionAdapter.InProgressTitleViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the inflated layout has no rl_root; the quoted field name is
        // used in that error message.
        target.rlRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramQuestionAdapter.InProgressTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
    }
}
