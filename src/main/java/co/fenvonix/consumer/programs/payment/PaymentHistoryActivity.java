/*
 * Lists a user's repayment history. onCreateBase creates a PaymentHistoryPresenter with a LoanApi
 * service and either hands it the transactions sent by the detail screen or, when none arrive,
 * asks it to load the loan summary. The HistoryView callbacks implemented here toggle the alert
 * and the container for loading, error, success and retry, and showHistory draws a total-paid
 * header followed by one row per invoice. A PAYMENT_HISTORY notification reloads the data through
 * retry.
 */
package co.fenvonix.consumer.programs.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.NotificationFactory;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.models.PaymentInvoice;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.LoanApi;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.payment.InvoiceView;
import co.fenvonix.consumer.ui.custom.payment.PaymentHistoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * Show User Payment History
 */
public class PaymentHistoryActivity extends BaseActivity implements PaymentHistoryPresenter.HistoryView {
    @BindView(R.id.alert)
    AlertView alertView;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    private PaymentHistoryPresenter presenter;

    @Override
    protected void onCreateBase(@Nullable Bundle saveInstanceState, int flags) {
        presenter = new PaymentHistoryPresenter(this, ServiceHelper.createService(LoanApi.class));

        // A missing, null or empty extra falls back to fetching the summary, so the screen also
        // works when opened without data.
        if (getIntent().getExtras() != null) {
            ArrayList<PaymentTransaction> transactions = getIntent().getParcelableArrayListExtra("PAYMENT_TRANSACTION_EXTRA");
            if (transactions != null && !transactions.isEmpty()) {
                transactions = getIntent().getParcelableArrayListExtra("PAYMENT_TRANSACTION_EXTRA");
                presenter.updateLoanSummary(transactions);
            } else {
                presenter.getLoanSummary();
            }
        } else {
            presenter.getLoanSummary();
        }

        AnalyticEngine.getInstance().page("payment_history_pageload");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set in onResume so the title is applied again each time the screen returns to the
        // foreground.
        setToolbarTitle(getString(R.string.payment_history));
    }

    @Override
    public void show(boolean state) {
        alertView.show(state);
    }

    @Override
    public void show(String message) {
        // Errors hide the history list; showSuccess makes it visible again.
        alertView.show(AlertView.AlertType.ERROR, message);
        layoutContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSuccess(String message) {
        layoutContainer.setVisibility(View.VISIBLE);
        alertView.show(AlertView.AlertType.SUCCESS, "", message);
    }

    @Override
    public void showRetry(String message) {
        layoutContainer.setVisibility(View.INVISIBLE);
        alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), message);
    }

    @Override
    public void showHistory(List<PaymentTransaction> transactions) {
        // The header total is the sum of repaid amounts over all transactions, e.g. 500000 and
        // 250000 give formatRp(750000).
        long total = 0;
        for (PaymentTransaction transaction : transactions) {
            total += transaction.getRepaidAmount();
        }

        // Clearing first lets a reload after retry replace the rows instead of adding duplicates.
        layoutContainer.removeAllViews();
        InvoiceView invoiceView = new InvoiceView(this, Utility.formatRp(total), getString(R.string.payment_total_paid), R.drawable.payment_paidamount_colored, false);
        layoutContainer.addView(invoiceView);

        for (PaymentTransaction transaction : transactions) {
            // Same order-to-label mapping as the detail screen: 3 and 2 get their own labels, any
            // other order gets the 1st.
            String status = transaction.getTransactionOrder() == 3 ? getString(R.string.payment_history_3rd) : transaction.getTransactionOrder() == 2 ? getString(R.string.payment_history_2nd) : getString(R.string.payment_history_1st);
            int invoiceCount = transaction.getInvoices().size();

            // Each row receives this transaction-wide repayment total along with its own index i
            // and the transaction's invoice count.
            long repayment = 0;
            for (PaymentInvoice invoice : transaction.getInvoices()) {
                repayment += invoice.getRepaymentAmount();
            }

            for (int i = 0; i < transaction.getInvoices().size(); i++) {
                PaymentInvoice invoice = transaction.getInvoices().get(i);

                PaymentHistoryView recentPaymentView = new PaymentHistoryView(this, invoice, i, repayment, status, invoiceCount, true);
                layoutContainer.addView(recentPaymentView);
            }

        }
    }

    @Override
    public void onNotificationEvent(NotificationEvent event) {
        super.onNotificationEvent(event);
        // The base class handles the event first; only events routed to the history page trigger a
        // reload.
        switch (NotificationFactory.pageFrom(event)) {
            case PAYMENT_HISTORY:
                retry();
                break;
            default:
                break;
        }
    }

    public void retry() {
        presenter.getLoanSummary();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payment_history;
    }
}
