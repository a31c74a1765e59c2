/*
 * Attaches TopUpActivity's three view fields and its submit click to views found in a source view,
 * and detaches them again in unbind. The one-argument constructor uses the window's decor view as
 * that source. The clicked view is kept in a field so unbind can remove its listener after
 * clearing the activity's fields.
 */
package co.fenvonix.consumer.programs.topup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class TopUpActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TopUpActivity target;

    /**
     * Kept only so unbind can remove the click listener from the submit button.
     */
    private View view2131296319;

    @UiThread
    public TopUpActivity_ViewBinding(TopUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopUpActivity_ViewBinding(final TopUpActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when btnSubmitTopUp is missing from the layout; the description
        // string names both the field and the method for that error.
        view = Utils.findRequiredView(source, R.id.btnSubmitTopUp, "field 'submitTopUpButton' and method 'submitTopUp'");
        target.submitTopUpButton = Utils.castView(view, R.id.btnSubmitTopUp, "field 'submitTopUpButton'", Button.class);
        view2131296319 = view;
        // The debouncing listener ignores rapid repeated taps, so submitTopUp is not triggered
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitTopUp();
            }
        });
        target.noQuestion = Utils.findRequiredViewAsType(source, R.id.noQuestion, "field 'noQuestion'", AlertView.class);
        target.questionContainer = Utils.findRequiredViewAsType(source, R.id.child_container, "field 'questionContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        TopUpActivity target = this.target;
        // target doubles as the bound flag: because it is cleared first, a second unbind throws
        // instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submitTopUpButton = null;
        target.noQuestion = null;
        target.questionContainer = null;

        view2131296319.setOnClickListener(null);
        view2131296319 = null;

        // The parent's bindings are released only after this class's own fields.
        super.unbind();
    }
}
