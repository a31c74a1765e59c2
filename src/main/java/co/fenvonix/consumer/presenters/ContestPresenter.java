/*
 * Loads a contest's detail and decides which ticket action the detail screen offers, then turns
 * answered questions or a listed loan ticket into contest tickets. getContest fetches the contest
 * and looks for a ticket whose source is "QUESTION". When there is none, it fetches the question
 * packs through getListQuestion to pick the answering state. The contestId that getContest stores
 * is reused by convertQuestionToTicket and convertTicket, so getContest has to run first for those
 * requests to carry a contest id. The view is held weakly and read again in each callback, and
 * every callback stops once it is gone.
 */
package co.fenvonix.consumer.presenters;

import co.fenvonix.consumer.models.ContestDetail;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.models.Ticket;
import co.fenvonix.consumer.models.TicketRequest;
import co.fenvonix.consumer.models.TicketSubmitResponse;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.ContestApi;
import co.fenvonix.consumer.ui.adapters.ContestGetTicketAdapter;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

public class ContestPresenter {
    /**
     * A weak reference, so the presenter does not keep a closed screen in memory; mView.get() then
     * returns null and each method returns early.
     */
    private final WeakReference<ContestDetailView> mView;
    private final ContestApi contestApi;
    /**
     * A second ContestApi instance, used only by getListQuestion to fetch question packs.
     */
    private final ContestApi questionApi;
    /**
     * Set by getContest; until then it is null, and both convert requests would send a null
     * contest id.
     */
    private String contestId;

    public ContestPresenter(ContestDetailView view, ContestApi contestProvider, ContestApi questionApi) {
        mView = new WeakReference<>(view);
        this.contestApi = contestProvider;
        this.questionApi = questionApi;
    }

    public void getContest(final String contestId) {
        final ContestDetailView view = mView.get();
        if (view == null) return;

        // Stored before the request, so later conversions target this contest even if the fetch
        // fails.
        this.contestId = contestId;
        // show(true) is paired with show(false) on every callback path; the no-question-ticket
        // path defers it to the nested question callback.
        view.show(true);
        Call<ContestDetail> call = contestApi.getContest(contestId);
        call.enqueue(new FenvonixCallbackV2<ContestDetail>(mView) {
            @Override
            public void onSuccess(ContestDetail contestDetail) {
                final ContestDetailView view = ContestPresenter.this.mView.get();
                if (view == null) return;
                view.updateContest(contestDetail);
                // True if any ticket has the "QUESTION" source, the same source
                // convertQuestionToTicket sends. For example, sources LOAN and QUESTION give true,
                // and LOAN alone gives false. The loop does not break early, but extra matches do
                // not change the result.
                boolean hasQuestionTicket = false;
                if (contestDetail != null && contestDetail.getTickets() != null) {
                    for (Ticket ticket : contestDetail.getTickets()) {
                        if ("QUESTION".equals(ticket.getSource()))
                            hasQuestionTicket = true;
                    }
                }
                // No second request is made on this branch, so loading ends here, and answering is
                // disabled as it is after a successful question conversion.
                if (hasQuestionTicket) {
                    view.show(false);
                    view.updateTicketConvertibleState(CONTEST_ANSWER_QUESTION.STATE_ANSWER_DISABLED);

                } else {
                    // Loading stays on until the packs arrive, and the state depends on how many
                    // packs there are.
                    getListQuestion(contestId, new FenvonixCallbackV2<List<QuestionPack>>(ContestPresenter.this.mView) {
                        @Override
                        public void onSuccess(List<QuestionPack> questionPacks) {
                            final ContestDetailView view = ContestPresenter.this.mView.get();
                            if (view == null) return;
                            view.show(false);
                            // The count is of packs, not questions. Null or 0 packs give
                            // STATE_ANSWER_DISABLED, and 2 packs give STATE_ANSWER even if a pack
                            // has no questions.
                            boolean shouldDisable = (questionPacks == null || questionPacks.size() <= 0);
                            view.updateTicketConvertibleState(shouldDisable ? CONTEST_ANSWER_QUESTION.STATE_ANSWER_DISABLED : CONTEST_ANSWER_QUESTION.STATE_ANSWER);
                        }

                        @Override
                        public void onFail(Call<List<QuestionPack>> call, FenvonixException e) {
                            final ContestDetailView view = ContestPresenter.this.mView.get();
                            if (view == null) return;
                            view.show(false);
                            // If the question lookup fails, no error is shown; the screen falls
                            // back to offering conversion.
                            view.updateTicketConvertibleState(CONTEST_ANSWER_QUESTION.STATE_CONVERT);
                        }
                    });
                }
            }

            @Override
            public void onFail(Call<ContestDetail> call, FenvonixException e) {
                final ContestDetailView view = ContestPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);
                // A failed contest load is reported through show(e), while the conversion failures
                // below use showToast.
                view.show(e);
            }
        });
    }

    /**
     * Public and callback-driven, so getContest can chain its own handling; the false flag is
     * passed unchanged, as in ContestQuestionsPresenter.loadQuestions.
     */
    public void getListQuestion(final String contestId, FenvonixCallbackV2<List<QuestionPack>> callback) {
        Call<List<QuestionPack>> call = questionApi.getQuestions(contestId, false);
        call.enqueue(callback);
    }

    /**
     * Sends a "QUESTION" conversion for the stored contestId. On success it shows the new tickets,
     * disables answering and switches to the user's ticket tab.
     */
    public void convertQuestionToTicket() {
        final ContestDetailView view = mView.get();
        if (view == null) return;
        final TicketRequest ticketRequest = new TicketRequest();
        ticketRequest.setSource("QUESTION");
        ticketRequest.setContestId(contestId);
        view.show(true);
        Call<List<TicketSubmitResponse>> call = contestApi.convertTicket(contestId, ticketRequest);

        call.enqueue(new FenvonixCallbackV2<List<TicketSubmitResponse>>(mView) {
            @Override
            public void onSuccess(List<TicketSubmitResponse> submittedTickets) {
                final ContestDetailView view = ContestPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);
                view.updateTicketSubmitted(submittedTickets);
                // This is the same state getContest picks when the contest already holds a
                // QUESTION-sourced ticket.
                view.updateTicketConvertibleState(CONTEST_ANSWER_QUESTION.STATE_ANSWER_DISABLED);
                view.navigateToYourTicketTab();
            }

            @Override
            public void onFail(Call<List<TicketSubmitResponse>> call, FenvonixException e) {
                final ContestDetailView view = ContestPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);
                view.showToast(e);
            }
        });
    }

    /**
     * Converts one listed loan ticket. The ticket's id is both the request target and the path
     * argument, and contestId goes in the body.
     */
    public void convertTicket(final ContestGetTicketAdapter.IContestGetTicket ticketDetail) {
        final ContestDetailView view = mView.get();
        if (view == null) return;
        final TicketRequest ticketRequest = new TicketRequest();
        ticketRequest.setSource("LOAN");
        ticketRequest.setTarget(ticketDetail.getId());
        // The value is explicitly null for loan conversions.
        ticketRequest.setValue(null);
        ticketRequest.setContestId(contestId);
        view.show(true);
        Call<List<TicketSubmitResponse>> submitResponseCall = contestApi.convertTicket(ticketDetail.getId(), ticketRequest);
        submitResponseCall.enqueue(new FenvonixCallbackV2<List<TicketSubmitResponse>>(mView) {
            @Override
            public void onSuccess(List<TicketSubmitResponse> submittedTickets) {
                final ContestDetailView view = ContestPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);
                // The item is flagged non-convertible before disableTicket, so the view receives
                // it already updated.
                ticketDetail.setConvertable(false);
                view.disableTicket(ticketDetail);
                view.updateTicketSubmitted(submittedTickets);
                view.navigateToYourTicketTab();
            }

            @Override
            public void onFail(Call<List<TicketSubmitResponse>> call, FenvonixException e) {
                final ContestDetailView view = ContestPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);
                view.showToast(e);
            }
        });
    }

    /**
     * ticketDetail is not read; this only navigates to the question screen when a view exists.
     */
    public void answerQuestion(ContestGetTicketAdapter.IContestGetTicket ticketDetail) {
        final ContestDetailView view = mView.get();
        if (view == null) return;
        view.navigateToQuestionScreen();
    }

    /**
     * show(boolean) brackets each request, show(FenvonixException) reports a failed contest load,
     * and showToast reports failed conversions.
     */
    public interface ContestDetailView extends BaseView {

        void show(boolean b);

        void show(FenvonixException ex);

        void updateContest(ContestDetail contestDetail);

        void updateTicketSubmitted(List<TicketSubmitResponse> submittedTickets);

        void showToast(FenvonixException e);

        void updateTicketConvertibleState(CONTEST_ANSWER_QUESTION state);

        void navigateToQuestionScreen();

        void navigateToYourTicketTab();

        void disableTicket(ContestGetTicketAdapter.IContestGetTicket ticketDetail);
    }

    /**
     * STATE_CONVERT follows a failed question lookup, STATE_ANSWER follows a non-empty pack list,
     * and STATE_ANSWER_DISABLED covers an empty list, an existing QUESTION ticket or a completed
     * question conversion.
     */
    public enum CONTEST_ANSWER_QUESTION {STATE_CONVERT, STATE_ANSWER, STATE_ANSWER_DISABLED}
}
