/*
 * Connects PaymentDetailActivity's annotated fields to views in its layout and routes taps on its
 * two buttons to onConfirmClick and onPaymentHistoryClick. The constructor looks up each view by
 * ID under the source view, assigns the fields and attaches the click listeners; unbind clears
 * those fields and listeners and can run only once per binding.
 */
package co.fenvonix.consumer.programs.payment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class PaymentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private PaymentDetailActivity target;

    /**
     * Holds the two clickable buttons so unbind can remove their listeners later.
     */
    private View view2131296334;
    private View view2131296351;

    @UiThread
    public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentDetailActivity_ViewBinding(final PaymentDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups throw when the ID is missing or the view has another type, quoting the
        // field text in the error message.
        target.alertView = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alertView'", AlertView.class);
        target.instructionRecycle = Utils.findRequiredViewAsType(source, R.id.rv_instruction, "field 'instructionRecycle'", RecyclerView.class);
        target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.tv_instruction, "field 'tvInstruction'", TextView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.image_bank_logo, "field 'logo'", ImageView.class);
        // The button is fetched once as a plain view, then cast into the field, kept for unbind
        // and given a debouncing listener that forwards the tap to onConfirmClick.
        view = Utils.findRequiredView(source, R.id.btn_engage_with_fenvonix, "field 'button' and method 'onConfirmClick'");
        target.button = Utils.castView(view, R.id.btn_engage_with_fenvonix, "field 'button'", Button.class);
        view2131296334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_payment_history, "field 'buttonHistory' and method 'onPaymentHistoryClick'");
        target.buttonHistory = Utils.castView(view, R.id.btn_payment_history, "field 'buttonHistory'", Button.class);
        view2131296351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPaymentHistoryClick(v);
            }
        });
        target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layout_buttons, "field 'layoutButtons'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PaymentDetailActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alertView = null;
        target.instructionRecycle = null;
        target.tvInstruction = null;
        target.layoutContainer = null;
        target.layoutContent = null;
        target.logo = null;
        target.button = null;
        target.buttonHistory = null;
        target.layoutButtons = null;

        // Detaching the listeners drops their references to the activity.
        view2131296334.setOnClickListener(null);
        view2131296334 = null;
        view2131296351.setOnClickListener(null);
        view2131296351 = null;

        // The parent class's bindings are released last.
        super.unbind();
    }
}
