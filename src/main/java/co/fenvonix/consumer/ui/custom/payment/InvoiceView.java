/*
 * Builds one payment header row from values given at construction. It inflates the top-payment
 * layout into itself, fills a top text and a bottom text with a leading icon, and shows the
 * payment-balance text only when isPaymentBalance is true. The one-argument constructor skips
 * inflation, so that instance has no child views.
 */
package co.fenvonix.consumer.ui.custom.payment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.fenvonix.consumer.R;

public class InvoiceView extends LinearLayout {
    private int resourceId;
    private String top;
    private String bottom;
    private boolean isPaymentBalance;

    private View mView;
    private TextView textTop;
    private TextView textBottom;
    private TextView textDescription;

    public InvoiceView(Context context) {
        super(context);
    }

    public InvoiceView(Context context, String top, String bottom, int resourceId, boolean isPaymentBalance) {
        super(context);

        this.top = top;
        this.bottom = bottom;
        this.resourceId = resourceId;
        this.isPaymentBalance = isPaymentBalance;

        initView();
    }

    private void initView() {
        mView = inflate(getContext(), R.layout.layout_top_payment, this);

        textTop = mView.findViewById(R.id.text_top_content);
        textBottom = mView.findViewById(R.id.text_description);
        textDescription = mView.findViewById(R.id.text_payment_balance);

        textTop.setText(top);
        textBottom.setText(bottom);
        // resourceId becomes the left drawable of the bottom text; passing 0 leaves it with no
        // icon, as 0 already does for the other three sides.
        textBottom.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);

        if (isPaymentBalance) {
            textDescription.setVisibility(VISIBLE);
        } else {
            textDescription.setVisibility(GONE);
        }
    }
}
