/*
 * Fetches the loan summary for the simulation screen and hands the current application to the
 * view. getLoanSummary shows loading and enqueues the request. On success it hides loading and
 * calls set when there is an application with a status, and otherwise shows the tap-to-retry
 * prompt; a failed request also ends in that prompt. The view is held weakly, and each step
 * returns early if it has been collected.
 */
package co.fenvonix.consumer.programs.payment;

import android.content.Context;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.LoanResponse;
import co.fenvonix.consumer.models.PaymentCurrentApplication;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.PaymentSimulationApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class PaymentSimulationPresenter implements BasePresenter {

    /**
     * Held weakly so the in-flight request does not keep the screen alive; the callbacks read it
     * through the outer instance.
     */
    private WeakReference<PaymentSimulationView> mView;
    private PaymentSimulationApi paymentSimulationApi;

    public interface PaymentSimulationView extends BaseView {

        void show(boolean show);
        void show(String message);
        void showSuccess(String message);
        void showRetry(String message);

        void set(PaymentCurrentApplication application);

        Context getContext();
    }

    public PaymentSimulationPresenter(PaymentSimulationView view,
                                      PaymentSimulationApi paymentSimulationApi) {
        this.paymentSimulationApi = paymentSimulationApi;
        mView = new WeakReference<>(view);
    }

    public void getLoanSummary() {
        PaymentSimulationView view = mView.get();
        if (view == null)
            return;

        view.show(true);

        Call<LoanResponse> loanSummaryCall = paymentSimulationApi.getLoanSummary();
        loanSummaryCall.enqueue(new FenvonixCallbackV2<LoanResponse>(mView) {
            @Override
            public void onSuccess(LoanResponse loanResponse) {
                final PaymentSimulationView view = PaymentSimulationPresenter.this.mView.get();
                if (view == null)
                    return;
                view.show(false);

                // A missing application or status is treated as retryable instead of as having no
                // loan, and the status value itself is not inspected here.
                if (loanResponse.getCurrentApplication() == null ||
                        loanResponse.getCurrentApplication().getStatus() == null) {
                    view.showRetry(view.getContext().getResources().getString(R.string.error_tap_to_retry));
                } else {
                    // The view then builds the simulation from this application's transactions.
                    view.set(loanResponse.getCurrentApplication());
                }
            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                final PaymentSimulationView view = PaymentSimulationPresenter.this.mView.get();
                if (view == null)
                    return;
                view.showRetry(view.getContext().getResources().getString(R.string.error_tap_to_retry));
            }
        });
    }
}
