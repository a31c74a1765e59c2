/*
 * Sends an accepted loan to the server and reports the outcome to a TermAndConditionsView.
 * submitLoan shows progress, then enqueues one of two requests. A normal submission goes to
 * TermAndConditionsApi. A top-up goes to ProgramApi as a ConfirmLoanTopUp built from the same
 * body. In both paths, the callback hides progress and then calls onSubmitSuccess, or calls
 * onSubmitFail with the exception's message.
 */
package co.fenvonix.consumer.programs.others;

import co.fenvonix.consumer.models.ConfirmLoanTopUp;
import co.fenvonix.consumer.models.SubmitLoanBody;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.TermAndConditionsApi;
import co.fenvonix.consumer.programs.common.ProgramApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class TermAndConditionsPresenter implements BasePresenter {

    /**
     * Holding the view weakly means a pending request does not keep a closed activity alive. Every
     * use must therefore fetch the view and handle null.
     */
    private WeakReference<TermAndConditionsView> mView = null;
    private TermAndConditionsApi provider = null;
    private ProgramApi providerV1 = null;

    public TermAndConditionsPresenter(TermAndConditionsView view, TermAndConditionsApi provider, ProgramApi providerV1) {
        this.mView = new WeakReference<>(view);
        this.provider = provider;
        this.providerV1 = providerV1;
    }


    public void submitLoan(SubmitLoanBody submitLoanBody, boolean isTopUp) {
        TermAndConditionsView view = mView.get();
        // If the view is already gone, nothing is shown and no request is sent.
        if (view == null) return;
        view.show(true);
        if(!isTopUp) {
            provider.postSubmitLoan(submitLoanBody)
                    .enqueue(new FenvonixCallbackV2<String>(mView) {
                        @Override
                        public void onSuccess(String result) {
                            // The response arrives asynchronously, so the view is fetched again.
                            // Callbacks that arrive after the activity is gone are dropped.
                            TermAndConditionsView current = mView.get();
                            if (current == null) return;
                            current.show(false);
                            current.onSubmitSuccess();
                        }

                        @Override
                        public void onFail(Call<String> call, FenvonixException ex) {
                            TermAndConditionsView current = mView.get();
                            if (current == null) return;
                            current.show(false);
                            current.onSubmitFail(ex.getErrorMessage());
                        }
                    });
        } else {
            // Only the program id and category name are copied into the top-up request. The
            // customer id and salary day set on the body are not sent on this path.
            ConfirmLoanTopUp confirmLoanTopUp = new ConfirmLoanTopUp();
            confirmLoanTopUp.setLoanApplicationProgramId(submitLoanBody.getLoanApplicationProgramId());
            confirmLoanTopUp.setLoanCategoryName(submitLoanBody.getLoanCategoryName());
            providerV1.confirmLoanTopUp(confirmLoanTopUp)
                    .enqueue(new FenvonixCallbackV2<String>(mView) {
                        @Override
                        public void onSuccess(String result) {
                            TermAndConditionsView current = mView.get();
                            if (current == null) return;
                            current.show(false);
                            current.onSubmitSuccess();
                        }

                        @Override
                        public void onFail(Call<String> call, FenvonixException ex) {
                            TermAndConditionsView current = mView.get();
                            if (current == null) return;
                            current.show(false);
                            current.onSubmitFail(ex.getErrorMessage());
                        }
                    });
        }
    }

    /**
     * This is the contract the activity implements. show brackets each request, and exactly one of
     * the two outcome methods follows it.
     */
    public interface TermAndConditionsView extends BaseView {
        void show(boolean isShow);
        void onSubmitSuccess();
        void onSubmitFail(String errorMessage);
    }
}
