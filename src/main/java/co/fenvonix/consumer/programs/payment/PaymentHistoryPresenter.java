/*
 * Loads a loan summary and turns its repayment transactions into what the payment history screen
 * shows: a loading state, a sorted list, an empty message or a retry prompt. The view is held only
 * through a weak reference, and every entry point and callback re-reads it and does nothing once
 * it is gone. Both the network path (getLoanSummary) and the direct path (updateLoanSummary) end
 * in showLoadSummary. That method filters to paid repayments, sorts them newest order first and
 * picks between showHistory and the empty message.
 */
package co.fenvonix.consumer.programs.payment;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.LoanResponse;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.LoanApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class PaymentHistoryPresenter implements BasePresenter {
  private WeakReference<HistoryView> mView;
  private LoanApi loanApi;

  public PaymentHistoryPresenter(PaymentHistoryActivity view, LoanApi loanApi) {
    this.loanApi = loanApi;
    mView = new WeakReference<>(view);
  }

  public void getLoanSummary() {

    final HistoryView view = mView.get();
    if (view == null) {
      return;
    }

    // The loading state is switched off again in both onSuccess and onFail, so every request ends
    // with it hidden.
    view.show(true);
    // The callback looks the view up again, so it skips the view once it has been
    // collected.
    loanApi.getLoanSummary().enqueue(new FenvonixCallbackV2<LoanResponse>(mView) {
      @Override
      public void onSuccess(LoanResponse loanResponse) {
        final HistoryView view = PaymentHistoryPresenter.this.mView.get();
        if (view == null) {
          return;
        }

        view.show(false);
        // A current application with a null status is treated like having no application, so only
        // the empty message is shown.
        if (loanResponse.getCurrentApplication() != null && loanResponse.getCurrentApplication().getStatus() != null) {

          showLoadSummary(loanResponse.getCurrentApplication().getTransactions());
        } else {

          view.showSuccess(Utility.getInstance().getString(R.string.payment_history_empty));
        }
      }

      @Override
      public void onFail(Call call, FenvonixException e) {
        final HistoryView view = PaymentHistoryPresenter.this.mView.get();
        if (view == null) {
          return;
        }

        view.show(false);
        view.showRetry(Utility.getInstance().getString(R.string.error_tap_to_retry));
      }
    });
  }

  /**
   * Runs the same filtering, sorting and empty handling as a network result, but without any
   * request or loading state.
   */
  public void updateLoanSummary(ArrayList<PaymentTransaction> transactions) {
    showLoadSummary(transactions);
  }

  private void showLoadSummary(List<PaymentTransaction> transactions) {

    final HistoryView view = mView.get();
    if (view == null) {
      return;
    }

    // Both a null and an empty list lead to the same empty message as a list where no transaction
    // passes the filter.
    if (transactions != null && !transactions.isEmpty()) {

      List<PaymentTransaction> shownRepayments = new ArrayList<>();

      for (PaymentTransaction paymentTransaction : transactions) {

        // A transaction is kept only when all four hold. For example, a REPAYMENT with order 3 and
        // one invoice is kept, while the same one with order 0 or no invoices is dropped.
        if (paymentTransaction.getTransactionType().equals("REPAYMENT")
            && paymentTransaction.getInvoices() != null
            && !paymentTransaction.getInvoices().isEmpty()
            && paymentTransaction.getTransactionOrder() > 0) {

          shownRepayments.add(paymentTransaction);
        }
      }


      if (!shownRepayments.isEmpty()) {
        // Sorted so the highest transaction order comes first, e.g. orders 2, 5, 3 are shown as 5,
        // 3, 2.
        Collections.sort(shownRepayments, new TransactionNoComparator());
        view.showHistory(shownRepayments);
      } else {

        view.showSuccess(Utility.getInstance().getString(R.string.payment_history_empty));
      }

    } else {

      view.showSuccess(Utility.getInstance().getString(R.string.payment_history_empty));
    }
  }

  private class TransactionNoComparator implements Comparator<PaymentTransaction> {

    @Override
    public int compare(PaymentTransaction s1, PaymentTransaction s2) {
      // Arguments are swapped relative to natural order, which gives the descending sort.
      return s2.getTransactionOrder().compareTo(s1.getTransactionOrder());
    }
  }

  /**
   * Two show overloads exist: the boolean one toggles loading, the String one takes an error
   * message.
   */
  public interface HistoryView extends BaseView {

    void show(boolean status); // Handle loading

    void showHistory(List<PaymentTransaction> repaymentPaid);

    void showSuccess(String successMessage);

    void showRetry(String retryMessage);

    void show(String errorMessage);
  }
}
