/*
 * Holds the payment detail screen and a LoanApi client, and declares PaymentView, the callbacks a
 * payment screen implements to show loading state, error, success and retry messages, a virtual
 * account and a typed alert.
 */
package co.fenvonix.consumer.programs.payment;

import co.fenvonix.consumer.models.VirtualAccount;
import co.fenvonix.consumer.network.api.LoanApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.consumer.ui.custom.AlertView;

public class PaymentDetailPresenter implements BasePresenter {
    private PaymentDetailActivity view;
    private LoanApi loanApi;

    public PaymentDetailPresenter(PaymentDetailActivity view, LoanApi loanApi) {
        this.loanApi = loanApi;
        this.view = view;
    }

    public interface PaymentView extends BaseView {
        void show(boolean state);

        void show(String message);

        void showSuccess(String message);

        void showRetry(String message);

        void set(VirtualAccount virtualAccount);

        void show(AlertView.AlertType type, String title, String desc);
    }
}
