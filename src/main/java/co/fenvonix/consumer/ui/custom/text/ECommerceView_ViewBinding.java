/*
 * Builds ECommerceView's button list from seven ids in a fixed order. That order is the index that
 * ECommerceView maps onto EcommerceSite and that EcommerceClickAction sends to the picker
 * activity. Each lookup must find a TextView, otherwise binding fails at once. unbind nulls the
 * list and may run only once.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class ECommerceView_ViewBinding implements Unbinder {
    private ECommerceView target;

    @UiThread
    public ECommerceView_ViewBinding(ECommerceView target) {
        this(target, target);
    }

    @UiThread
    public ECommerceView_ViewBinding(ECommerceView target, View source) {
        this.target = target;

        // Reordering these ids changes which site each button index stands for.
        target.btnEcommerces = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.btn_tokopedia, "field 'btnEcommerces'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_bukalapak, "field 'btnEcommerces'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_blibli, "field 'btnEcommerces'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.jd, "field 'btnEcommerces'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_lazada, "field 'btnEcommerces'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_shopee, "field 'btnEcommerces'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_traveloka, "field 'btnEcommerces'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        ECommerceView target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnEcommerces = null;
    }
}
