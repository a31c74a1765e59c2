/*
 * Loads the user's loan summary and sends the result to one of three view outcomes: a no-loan
 * warning, the current application, or a payment plan. getLoan checks the view and hands off to
 * getLoanSummary. That method turns the loading state on and enqueues the asynchronous request,
 * whose success and failure callbacks become calls on PaymentView. The view is held only through a
 * weak reference, so each entry point and callback reads it first and does nothing if it is gone.
 */
package co.fenvonix.consumer.programs.payment;

import android.content.Context;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.LoanResponse;
import co.fenvonix.consumer.models.PaymentCurrentApplication;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.LoanApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class PaymentPresenter implements BasePresenter {

    /**
     * Held weakly so a pending request does not keep a destroyed screen in memory; the same
     * reference is also handed to the callback base class.
     */
    private WeakReference<PaymentView> mView;
    private LoanApi loanApi;

    public interface PaymentView extends BaseView {
        void show(boolean show);
        void showRetry(String message);
        void show(AlertView.AlertType type, String title, String message);

        void setCurrentApplication(PaymentCurrentApplication application);
        void setPaymentPlan(PaymentCurrentApplication application);

        Context getContext();
    }

    public PaymentPresenter(PaymentView view, LoanApi loanService) {
        this.loanApi = loanService;
        mView = new WeakReference<>(view);
    }

    public void getLoan() {
        PaymentView view = mView.get();
        if (view == null)
            return;

        getLoanSummary();
    }
    private void getLoanSummary() {
        PaymentView view = mView.get();
        if (view == null)
            return;

        // Loading is turned on before the request; onSuccess turns it off, while onFail only shows
        // the retry prompt.
        view.show(true);

        Call<LoanResponse> loanSummaryCall = loanApi.getLoanSummary();
        // The callbacks below re-read mView and stop if the view has been collected.
        loanSummaryCall.enqueue(new FenvonixCallbackV2<LoanResponse>(mView) {
            @Override
            public void onSuccess(LoanResponse loanResponse) {
                PaymentView view = mView.get();
                if (view == null)
                    return;
                view.show(false);
                // A missing application or application id counts as having no loan, and this check
                // also keeps the getCurrentApplication calls in the else branch from reaching
                // null.
                if (loanResponse.getCurrentApplication() == null ||
                        loanResponse.getCurrentApplication().getLoanApplicationId() == null) {
                    view.show(AlertView.AlertType.WARNING, "", view.getContext().getResources().getString(R.string.payment_no_loan));
                } else {
                    String status = loanResponse.getCurrentApplication().getStatus();
                    // Stays -1 for any status string not named below, which sends it to the
                    // default branch of the next switch.
                    int statusCode = -1;
                    switch (status) {
                        case "FAILURE":
                            statusCode = 0;
                            break;
                        case "COMPLETE":
                            statusCode = 1;
                            break;
                        case "LOAN_REJECT_INSUFFICIENT_MONEY":
                            statusCode = 2;
                            break;
                        case "MONEY_TRANSFERED":
                            statusCode = 3;
                            break;
                        case "ONTIME_PAYMENT":
                            statusCode = 4;
                            break;
                        case "LATE_PAYMENT":
                            statusCode = 5;
                            break;
                        case "SUSPENDED":
                            statusCode = 6;
                            break;
                    }
                    // Failed, complete or rejected applications (0 to 2) get the no-loan warning;
                    // money-transferred, on-time, late or suspended ones (3 to 6) are shown as the
                    // current application.
                    switch (statusCode) {
                        case 0:
                        case 1:
                        case 2:
                            view.show(AlertView.AlertType.WARNING, "", view.getContext().getResources().getString(R.string.payment_no_loan));
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            view.setCurrentApplication(loanResponse.getCurrentApplication());
                            break;
                        // Any other status shows the payment plan only when the application has a
                        // loan category name; without one, nothing is passed to the view after
                        // loading is hidden.
                        default:
                            if (loanResponse.getCurrentApplication() != null &&
                                    loanResponse.getCurrentApplication().getLoanCategoryName() != null) {
                                view.setPaymentPlan(loanResponse.getCurrentApplication());
                            }

                            break;
                    }
                }
            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                PaymentView view = mView.get();
                if (view == null)
                    return;
                // Failure always ends in the retry prompt, with the tap-to-retry text as its
                // message.
                view.showRetry(view.getContext().getResources().getString(R.string.error_tap_to_retry));
            }
        });
    }
}
