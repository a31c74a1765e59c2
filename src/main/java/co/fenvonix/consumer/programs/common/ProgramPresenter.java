/*
 * Drives a loan program screen by fetching a program, its question sets and top-up steps through
 * two ProgramApi clients, and reporting each outcome to a ProgramView. The methods share one
 * pattern: resolve the weakly held view, show progress, enqueue the request, then pass a success
 * to a view method specific to that request and a failure to onFailure. getRejectedQuestions can
 * chain into getSuggestedQuestions when its answer is empty. getTopUpContract picks one of two
 * top-up screens from the questions returned. Calls do not depend on each other, and no method
 * requires another to run first.
 */
package co.fenvonix.consumer.programs.common;

import co.fenvonix.consumer.common.DBStorage;
import co.fenvonix.consumer.models.CompanyEntity;
import co.fenvonix.consumer.models.LoanCategory;
import co.fenvonix.consumer.models.LoanReason;
import co.fenvonix.consumer.models.LoanSummaryResponse;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.RegisterLoanTopUp;
import co.fenvonix.consumer.models.SubmitLoanTopUp;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.TransferFundApi;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Each request first resolves the view and does nothing if it is gone. It then shows progress and
 * enqueues the call. Callback bodies look the view up again and skip it once it is gone, while the
 * weak reference itself goes to FenvonixCallbackV2. getLoanProgram's callbacks keep the view
 * resolved at call time, since its success also caches the company list.
 */
public class ProgramPresenter {

    /**
     * Callback contract the presenter drives; show(true) and show(false) bracket the requests, and
     * each result type has its own success method so the view can tell which request answered.
     */
    public interface ProgramView extends BaseView {
        void showTopUpSelectLoan();

        void requestTopUp();

        void showTopUpUploadSignedDocument();

        void showTopUpWithoutSignedDocument(LoanSummaryResponse loanSummary);

        void showLoan(LoanSummaryResponse loanSummaryResponse, boolean isTopUpLoan);

        void retry();

        void onGetQuestionSuccess(List<Question> questions, String status);

        void onGetRejectedQuestionSuccess(List<Question> questions, String status, LoanReason reason);

        void onGetPartnerQuestionSuccess(List<Question> questions, String messages);

        void onGetLoanSuccessfully(LoanSummaryResponse loanSummaryResponse);

        void onGetOptionalQuestionSuccess(List<Question> questions, String status);

        void onFailure(FenvonixException exception);

        void show(boolean show);

        void setCategory(LoanCategory category);

        void showReason(LoanReason reason);

        void showWarning(String title, String message);

        void showError(String title, String description);
    }

    /**
     * Held weakly so a pending request does not keep a closed screen alive; methods call get() and
     * treat null as "screen gone".
     */
    private WeakReference<ProgramView> view;
    /**
     * provider serves the loan program, suggested questions and both top-up submissions, while
     * v2Provider serves every question-set fetch, including the top-up contract.
     */
    private ProgramApi provider, v2Provider;

    public ProgramPresenter(ProgramView view, ProgramApi provider, ProgramApi v2Provider) {
        this.view = new WeakReference<>(view);
        this.provider = provider;
        this.v2Provider = v2Provider;
    }

    /**
     * The view is told about the loan as soon as it arrives; the company-list fetch below runs
     * alongside it and is not waited for.
     */
    public void getLoanProgram(long loanProgramId) {
        ProgramView view = this.view.get();
        if (view == null) return;

        view.show(true);

        provider.getLoanProgram(loanProgramId).enqueue(new FenvonixCallbackV2<LoanSummaryResponse>(this.view) {
            @Override
            public void onSuccess(LoanSummaryResponse response) {
                view.show(false);
                // These programs need the company list cached locally
                if (loanProgramId == 5L || loanProgramId == 8L) {

                    // ProgramPresenter.this.view is qualified so the nested callback receives the
                    // presenter's weak reference rather than the local strong view.
                    ServiceHelper.createService(TransferFundApi.class).getCompanyList().enqueue(new FenvonixCallbackV2<List<CompanyEntity>>(ProgramPresenter.this.view) {
                        @Override
                        public void onSuccess(List<CompanyEntity> companyEntities) {
                            DBStorage.getInstance().saveCachedData(companyEntities);
                        }

                        @Override
                        public void onFail(Call call, FenvonixException e) {
                            // A failed company-list fetch is only logged, so the cache may stay
                            // empty while the loan screen proceeds normally.
                            Timber.e(e.getErrorMessage());
                        }
                    });
                }

                view.onGetLoanSuccessfully(response);
            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                view.show(false);
                view.onFailure(exception);
            }
        });
    }

    /**
     * Sends the same request as getOptionalQuestions and getSignQuestions; only the view method
     * that receives the list differs.
     */
    public void getQuestions(final String status, final String groupTypes, final long loanProgramId) {
        final ProgramView view = this.view.get();
        if (view == null) return;

        view.show(true);

        v2Provider.getFenvonixKTAQuestions(status, loanProgramId, groupTypes, false).enqueue(new FenvonixCallbackV2<List<Question>>(this.view) {
            @Override
            public void onSuccess(List<Question> data) {
                // Looked up again because the screen may have closed while the request was in
                // flight.
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onGetQuestionSuccess(data, status);
            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onFailure(exception);
            }
        });
    }

    public void getRejectedQuestions(final String status, final String groupTypes, final long groupTypeId, final long loanProgramId, final LoanReason reason) {
        final ProgramView view = this.view.get();
        if (view == null) return;

        view.show(true);

        // This differs from getQuestions: it sends groupTypeId, the fixed flags and "NOT_VERIFIED",
        // with loanProgramId last.
        v2Provider.getFenvonixKTARejectedQuestions(status, groupTypeId, groupTypes, true, "NOT_VERIFIED", true, loanProgramId).enqueue(new FenvonixCallbackV2<List<Question>>(this.view) {
            @Override
            public void onSuccess(List<Question> data) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);

                // An empty answer is not shown as-is but falls back to the suggested questions.
                // For example, zero rejected questions leads to a second request, while one or
                // more is delivered directly with the caller's status and reason.
                if (!data.isEmpty())
                    view.onGetRejectedQuestionSuccess(data, status, reason);
                else
                    getSuggestedQuestions(status, groupTypes, reason, loanProgramId);
            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onFailure(exception);
            }
        });
    }

    /**
     * Fallback for getRejectedQuestions. It raises progress again because the first callback has
     * already hidden it, and it sends fixed arguments 0, 1000 and false with the program id. Its
     * result reaches the view through onGetRejectedQuestionSuccess with the original status and
     * reason, even when this list is empty too.
     */
    private void getSuggestedQuestions(final String status, final String groupTypes, final LoanReason reason, final long loanProgramId) {
        final ProgramView view = this.view.get();
        if (view == null) return;

        view.show(true);

        provider.getSuggestedQuestions(0, 1000, false, loanProgramId).enqueue(new FenvonixCallbackV2<List<Question>>(this.view) {
            @Override
            public void onSuccess(List<Question> data) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onGetRejectedQuestionSuccess(data, status, reason);
            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onFailure(exception);
            }
        });
    }

    /**
     * The same fetch as getQuestions, routed to onGetOptionalQuestionSuccess so the view can
     * handle optional questions separately.
     */
    public void getOptionalQuestions(final String status, final String groupTypes, final long loanProgramId) {
        final ProgramView view = this.view.get();
        if (view == null) return;

        view.show(true);

        v2Provider.getFenvonixKTAQuestions(status, loanProgramId, groupTypes, false).enqueue(new FenvonixCallbackV2<List<Question>>(this.view) {
            @Override
            public void onSuccess(List<Question> data) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onGetOptionalQuestionSuccess(data, status);

            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onFailure(exception);
            }
        });
    }

    /**
     * The caller's signQuestion text, not status, is what reaches onGetPartnerQuestionSuccess;
     * status only shapes the request.
     */
    public void getSignQuestions(final String status, final String groupTypes, final long loanProgramId, final String signQuestion) {
        final ProgramView view = this.view.get();
        if (view == null) return;

        view.show(true);

        v2Provider.getFenvonixKTAQuestions(status, loanProgramId, groupTypes, false).enqueue(new FenvonixCallbackV2<List<Question>>(this.view) {
            @Override
            public void onSuccess(List<Question> data) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onGetPartnerQuestionSuccess(data, signQuestion);
            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onFailure(exception);
            }
        });
    }

    public void submitTopUp(final long loanApplicationProgramId) {
        final ProgramView view = this.view.get();
        if (view == null) return;

        view.show(true);

        // The request body carries only the application program id; no other field is set here.
        SubmitLoanTopUp data = new SubmitLoanTopUp();
        data.setLoanApplicationProgramId(loanApplicationProgramId);

        provider.submitTopUp(data).enqueue(new FenvonixCallbackV2<TopUpResponse>(this.view) {
            @Override
            public void onSuccess(TopUpResponse response) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                // The view moves to loan selection on success, and a failure is passed on to
                // the view.
                view.showTopUpSelectLoan();
            }

            @Override
            public void onFail(Call call, FenvonixException exception) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onFailure(exception);
            }
        });
    }

    /**
     * First top-up step: it registers the application program id and, on success, asks the view to
     * start the top-up request.
     */
    public void registerTopUp(final long loanApplicationProgramId) {
        final ProgramView view = this.view.get();
        if (view == null) return;

        view.show(true);

        RegisterLoanTopUp registerLoanTopUp = new RegisterLoanTopUp();
        registerLoanTopUp.setLoanApplicationProgramId(loanApplicationProgramId);

        provider.getRegisterLoanTopUp(registerLoanTopUp).enqueue(new FenvonixCallbackV2<TopUpResponse>(this.view) {
            @Override
            public void onSuccess(TopUpResponse response) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.requestTopUp();
            }

            // Only a successful registration goes on to requestTopUp. On failure the progress is
            // hidden, the error is passed to the view and the view stays where it is.
            @Override
            public void onFail(Call call, FenvonixException exception) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onFailure(exception);
            }
        });
    }

    /**
     * The request uses fixed arguments and only loanSummary comes from the caller, so every call
     * asks for the same contract question set.
     */
    public void getTopUpContract(final LoanSummaryResponse loanSummary) {
        final ProgramView view = this.view.get();
        if (view == null) return;

        view.show(true);

        v2Provider.getTopupQuestions("TOP_UP_CONTRACT", 2L, "PRODUCT", true).enqueue(new FenvonixCallbackV2<List<Question>>(this.view) {
            @Override
            public void onSuccess(List<Question> data) {
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);

                // The branch counts only the questions ProgramQuestionPresenter judges answerable,
                // not the raw list. If three questions come back and none is answerable, the view
                // skips the signed-document upload and receives loanSummary instead.
                if (ProgramQuestionPresenter.getAnswerableTopUpQuestion(data).size() > 0)
                    view.showTopUpUploadSignedDocument();
                else
                    view.showTopUpWithoutSignedDocument(loanSummary);
            }


            @Override
            public void onFail(Call call, FenvonixException exception) {
                // Both top-up screens are reached only on success; a failure leaves the view where
                // it is and reports the exception.
                final ProgramView view = ProgramPresenter.this.view.get();
                if (view == null) return;
                view.show(false);
                view.onFailure(exception);
            }
        });
    }
}
