/*
 * Hosts the payment screen. onCreateBase builds a PaymentMethodPresenter over LoanApi and asks for
 * the loan, and the presenter answers through the PaymentView methods below. A loaded application
 * is shown by placing a PaymentMethodFragment in payment_container, while setPaymentPlan opens
 * PaymentPlanActivity instead. Loading, retry and error states all go to one AlertView, and
 * clicking it asks for the loan again.
 */
package co.fenvonix.consumer.programs.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.PaymentCurrentApplication;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.LoanApi;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;

/**
 * Payment entry: PaymentMethodPresenter checks the profile and the loan, then the application's
 * payment methods are shown in PaymentMethodFragment.
 */
public class NewPaymentActivity extends BaseActivity implements PaymentPresenter.PaymentView {
    AlertView alertView;

    private PaymentMethodPresenter presenter;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layout) {
        alertView = findViewById(R.id.alert_view);
        // The listener reads presenter only when clicked, so it can be set before the presenter
        // exists.
        alertView.setOnClickListener(v -> presenter.getLoan());

        setToolbarTitle(getString(R.string.home_menu_payment));

        // The presenter is built before getLoan so the first request and any alert click have a
        // presenter to call.
        presenter = new PaymentMethodPresenter(this, ServiceHelper.createService(LoanApi.class));
        presenter.getLoan();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_new_payment;
    }

    @Override
    public void show(boolean show) {
        alertView.show(show);
    }

    @Override
    public void showRetry(String message) {
        alertView.show(AlertView.AlertType.RETRY, message);
    }

    @Override
    public void show(AlertView.AlertType type, String title, String message) {
        alertView.show(type, title, message);
    }

    @Override
    public void setCurrentApplication(PaymentCurrentApplication application) {
        openFragment(PaymentMethodFragment.newInstance(application), R.id.payment_container);
    }

    @Override
    public void setPaymentPlan(PaymentCurrentApplication application) {
        Intent intent = new Intent(this, PaymentPlanActivity.class);
        // This is the same extra key that PaymentMethodFragment's plan button uses for
        // PaymentPlanActivity.
        intent.putExtra("EXTRA_CURRENT_APPLICATION", application);
        startActivity(intent);
    }
}
