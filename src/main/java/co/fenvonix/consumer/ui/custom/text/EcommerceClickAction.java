/*
 * Gives each ECommerceView button a click listener that starts ECommerceActivity with the button's
 * list position as EXTRA_ECOMMERCE and the question id as the request code; ECommerceView reads
 * that index back in onActivityResult.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.fenvonix.consumer.ui.activities.ECommerceActivity;

class EcommerceClickAction implements ButterKnife.Action<TextView> {
    final ECommerceView ecommerceView;

    EcommerceClickAction(ECommerceView ecommerceView) {
        this.ecommerceView = ecommerceView;
    }

    @Override
    public void apply(TextView view, int index) {
        view.setOnClickListener(v -> {
            for (TextView item : ecommerceView.btnEcommerces) {
                int index1 = ecommerceView.btnEcommerces.indexOf(view);
                if (item.getId() == view.getId()) {
                    Intent intent = new Intent(ecommerceView.getContext(), ECommerceActivity.class);
                    intent.putExtra("EXTRA_ECOMMERCE", index1);
                    // The question must be non-null, and its id, cut to an int, becomes the
                    // request code.
                    ecommerceView.contextActivity.startActivityForResult(intent, ecommerceView.question.getQuestionId().intValue());
                }
            }
        });
    }
}
