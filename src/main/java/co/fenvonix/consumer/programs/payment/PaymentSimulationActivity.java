/*
 * Screen that shows a repayment simulation for the user's current loan application. onCreateBase
 * binds the views, creates a PaymentSimulationPresenter and asks it for the loan summary; when the
 * presenter calls set, the application is stored and changeSimulation rebuilds the container from
 * it. The rebuild turns the application's transactions, other than those typed LOAN_AMOUNT, into
 * PaymentPlan rows ordered by transaction order. It shows their summed remaining amount as the
 * balance, then one row per plan. The remaining view methods map presenter states onto the single
 * AlertView.
 */
package co.fenvonix.consumer.programs.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.PaymentCurrentApplication;
import co.fenvonix.consumer.models.PaymentPlan;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.PaymentSimulationApi;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.payment.InvoiceView;
import co.fenvonix.consumer.ui.custom.payment.PaymentItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class PaymentSimulationActivity extends BaseActivity
        implements PaymentSimulationPresenter.PaymentSimulationView {

    @BindView(R.id.alertView)
    AlertView alertView;

    @BindView(R.id.layout_payment_container)
    LinearLayout layout;

    private PaymentSimulationPresenter presenter;
    /**
     * Null until set is called; changeSimulation and getPlanFromTransaction read it and need it
     * non-null.
     */
    private PaymentCurrentApplication application = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payment_simulation;
    }

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutId) {

        // Must run before the presenter is created, because getLoanSummary calls show(true)
        // straight away, and that uses alertView.
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.payment_plan));

        PaymentSimulationApi service = ServiceHelper.createService(PaymentSimulationApi.class);
        presenter = new PaymentSimulationPresenter(this, service);
        presenter.getLoanSummary();

        AnalyticEngine.getInstance().page("payment_simulation_pageload");
    }

    public void changeSimulation() {
        // Clears earlier rows so each call, such as a repeated set, replaces the simulation
        // instead of appending to it.
        layout.removeAllViews();
        List<PaymentPlan> paymentPlans = getPlanFromTransaction();
        InvoiceView invoiceView = new InvoiceView(this,
                Utility.formatRp(getLoanAmount(paymentPlans)),
                getString(R.string.payment_balance),
                R.drawable.payment_paymentbalance_colored, false);

        layout.addView(invoiceView);
        // With no plans, get(0) throws, the exception is logged and the loop below is skipped,
        // leaving only a balance card of 0.
        try {
            PaymentItemView paymentItemView = new PaymentItemView(this, paymentPlans.get(0),
                    PaymentItemView.PaymentStatus.ONGOING, PaymentItemView.PaymentScreen.SIMULATION_UNAPPLY, 0);

            layout.addView(paymentItemView);
        } catch (Exception ex) {
            Timber.e(ex);
        }

        // The first plan (index 0) is marked ONGOING and every later one NORMAL, each given its
        // position in the sorted list.
        if (paymentPlans.size() > 1) {
            for (int i=1; i<paymentPlans.size(); i++) {
                PaymentItemView paymentItemView = new PaymentItemView(this, paymentPlans.get(i),
                        PaymentItemView.PaymentStatus.NORMAL, PaymentItemView.PaymentScreen.SIMULATION_UNAPPLY, i);
                layout.addView(paymentItemView);
            }
        }
    }

    private List<PaymentPlan> getPlanFromTransaction() {
        List<PaymentPlan> paymentPlans = new ArrayList<>();
        for (PaymentTransaction paymentTransaction :
                application.getTransactions()) {
            // Transactions typed LOAN_AMOUNT are left out, so both the rows and the balance cover
            // only the other transactions.
            if (!"LOAN_AMOUNT".equals(paymentTransaction.getTransactionType())) {
                PaymentPlan pp = new PaymentPlan();

                pp.setRemainingAmount(paymentTransaction.getRemainingAmount());
                pp.setDueDate(paymentTransaction.getTransactionDate());
                pp.setTransactionOrder(paymentTransaction.getTransactionOrder());

                paymentPlans.add(pp);
            }
        }

        // Sorts ascending by transaction order; for example orders 3, 1, 2 become 1, 2, 3, so the
        // entry with order 1 becomes the ONGOING row.
        Collections.sort(paymentPlans, (first, second) -> (int) (first.getTransactionOrder() - second.getTransactionOrder()));
        return paymentPlans;
    }

    /**
     * Sums remaining amounts; for example plans with 100, 200 and 300 remaining give 600 on the
     * balance card, and an empty list gives 0.
     */
    private long getLoanAmount(List<PaymentPlan> paymentPlans) {
        long amount = 0;
        for (PaymentPlan p : paymentPlans) {
            amount += p.getRemainingAmount();
        }

        return amount;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void show(boolean show) {
        alertView.show(show);
    }

    @Override
    public void show(String message) {
        alertView.show(AlertView.AlertType.ERROR, message);
    }

    @Override
    public void showSuccess(String message) {
        alertView.show(AlertView.AlertType.SUCCESS,
                getString(R.string.general_title_congratulation), message);
    }

    @Override
    public void showRetry(String message) {
        // The tap-to-retry text is used as the title here, and the presenter passes that same text
        // as the message.
        alertView.show(AlertView.AlertType.RETRY,
                getString(R.string.error_tap_to_retry), message);
    }

    @Override
    public void set(PaymentCurrentApplication application) {
        this.application = application;
        changeSimulation();
    }
}
