/*
 * Shows a list of program questions in a RecyclerView and keeps it in step with the server through
 * ProgramQuestionPresenter, which reports back through the ProgramQuestionView methods this
 * fragment implements. The arguments bundle decides which load runs: top-up questions, regular
 * questions, or rejected questions; in the rejected case, suggested questions are then appended to
 * the same list. After its view is created, the fragment listens on the default EventBus and
 * reloads whenever a SubmitQuestionEvent arrives. It posts ProgramSubmitAllQuestionEvent when a
 * load leaves nothing required to answer. initView writes to the bound views, so it must run after
 * ButterKnife.bind.
 */
package co.fenvonix.consumer.programs.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.ErrorQuestion;
import co.fenvonix.consumer.models.ProgramSubmitAllQuestionEvent;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ShowTopUpSubmitButton;
import co.fenvonix.consumer.models.SubmitQuestionEvent;
import co.fenvonix.consumer.models.UnableQuestion;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.ui.activities.CustomerDataActivity;
import co.fenvonix.consumer.ui.activities.QuestionInformationActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgramQuestionFragment extends Fragment implements ProgramQuestionPresenter.ProgramQuestionView {

    @BindView(R.id.alert_view)
    AlertView alertView;

    @BindView(R.id.rv_program_question)
    RecyclerView rvProgramQuestion;

    @BindView(R.id.tv_top)
    TextView tvTop;

    /**
     * Backing list handed to the adapter. A main load replaces its contents, while suggested
     * questions are appended, so in the rejected flow it holds the rejected questions followed by
     * the suggested ones.
     */
    private List<Question> questionList = new ArrayList<>();
    private boolean isRejected = false;
    private boolean isOptional = false;
    private String top = "";
    private String status = "";
    /**
     * Zero means no application id was passed, and suggested questions are only requested when it
     * is nonzero.
     */
    private long programId = 0;
    /**
     * The initial 1 does not survive initView, where getLong without a default yields 0 if the
     * extra is missing.
     */
    private long groupTypeId = 1;
    private ProgramQuestionPresenter presenter;
    protected ProgramQuestionAdapter adapter;
    /**
     * Set in onViewCreated, which runs after initView has already enqueued the first load, and
     * never cleared afterwards. It gates the all-submitted events in onGetQuestionSuccessfully.
     */
    private boolean isPageOpened;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_question, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Every argument is read from getArguments() without a null check, so the fragment must be
        // created with an arguments bundle.
        groupTypeId = getArguments().getLong("EXTRA_GROUP_TYPE_ID");
        isRejected = getArguments().getBoolean("EXTRA_IS_REJECTED");
        isOptional = getArguments().getBoolean("EXTRA_IS_OPTIONAL");
        top = getArguments().getString("EXTRA_TOP_TEXT");
        // The status extra must be present, because retry calls toUpperCase on it.
        status = getArguments().getString("EXTRA_QUESTION_STATUS");
        programId = getArguments().getLong("LOAN_APPLICATION_PROGRAM_ID", 0);
        if (top != null && !top.equals("")) {
            tvTop.setText(top);
        }

        // Both dialog callbacks are empty, so the rejection dialog only informs and does not
        // change what loads next.
        if (isRejected) {
            new RoundedOkDialog(getString(R.string.loan_rejected))
                    .setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
                        @Override
                        public void onSecondButtonClicked(Object object) {

                        }

                        @Override
                        public void onFirstButtonClicked(Object object) {

                        }
                    })
                    .show(getFragmentManager(), "confirm_dialog");
        }
        // The presenter receives one service from createService and one from createV2Service. It
        // uses the second for every question load and the first only for suggested questions.
        presenter = new ProgramQuestionPresenter(this,
                ServiceHelper.createService(ProgramApi.class),
                ServiceHelper.createV2Service(ProgramApi.class));
        rvProgramQuestion.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvProgramQuestion.setLayoutManager(manager);
        adapter = new ProgramQuestionAdapter(getContext());
        // UnableQuestion and ErrorQuestion entries open QuestionInformationActivity. Every other
        // question type opens CustomerDataActivity with a fixed engagement title.
        adapter.setOnQuestionSelected(question -> {
            if (question instanceof UnableQuestion ||
                    question instanceof ErrorQuestion) {
                Intent intent = new Intent(getActivity(), QuestionInformationActivity.class);
                intent.putExtra("EXTRA_QUESTION", question);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), CustomerDataActivity.class);
                intent.putExtra("EXTRA_QUESTION", question);
                intent.putExtra("EXTRA_ENGAGEMENT_TITLE", getResources().
                        getString(R.string.scorecard_question_information));
                startActivity(intent);
            }
        });
        rvProgramQuestion.setAdapter(adapter);
        // The first load starts only after the adapter is attached, so a result always has an
        // adapter to update.
        retry();
    }

    /**
     * Delivered on the main thread, so the reload can touch views. Registration for this handler
     * happens in onViewCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitQuestionEvent(SubmitQuestionEvent event) {
        retry();
    }

    /**
     * Chooses the load from the arguments, matching the status case-insensitively. "pre_request"
     * goes to the top-up questions; otherwise rejected screens load rejected questions for
     * programId, and all others load the regular questions.
     */
    private void retry() {
        if (status.toUpperCase().equals("PRE_REQUEST")) {
            presenter.getQuestionsTopup(groupTypeId);
        } else {
            if (!isRejected) {
                presenter.getQuestions(status, this.groupTypeId);
            } else {
                presenter.getRejectedQuestions(status, programId, this.groupTypeId);
            }
        }
    }

    @Override
    public void show(boolean b) {
        alertView.show(b);
    }

    @Override
    public void onGetQuestionSuccessfully(List<Question> questions) {
        questionList.clear();
        questionList.addAll(questions);
        adapter.setQuestionList(questionList, false);
        adapter.notifyDataSetChanged();
        // With the page open, not rejected and not optional, a list with no mandatory entries
        // counts as complete. In that case the host is told to allow submitting, the top-up submit
        // button is requested and the header text is cleared. Example: two questions whose
        // mandatory flags are both false give a count of 0 and fire both events.
        if (isPageOpened && !isRejected && getMandatoryQuestionCount(questions) <= 0 && !isOptional) {
            EventBus.getDefault().post(new ProgramSubmitAllQuestionEvent());
            EventBus.getDefault().post(new ShowTopUpSubmitButton());
            tvTop.setText("");
        }
        // Optional screens count as complete only when the load returns no questions at all.
        if (isOptional && questions.isEmpty()) {
            EventBus.getDefault().post(new ProgramSubmitAllQuestionEvent());
        }
        // Suggested questions are fetched after the rejected ones and appended by
        // onGetSuggestedQuestionSuccessfully.
        if (isRejected && programId != 0) {
            presenter.getSuggestedQuestions(programId);
        }
    }

    /**
     * Counts the questions whose mandatory flag is true, treating a null flag as not mandatory.
     * Example: flags true, null and false give 1.
     */
    private int getMandatoryQuestionCount(List<Question> questionList) {
        if (questionList.isEmpty()) {
            return 0;
        }
        int counter = 0;
        for (Question question : questionList) {
            if (question.getMandatory() != null && question.getMandatory()) {
                counter++;
            }
        }
        return counter;
    }

    @Override
    public void onFailure(FenvonixException e) {
        // A result can arrive after the view is destroyed or the fragment is detached. getString
        // needs an attached fragment, so the error is dropped in those cases.
        if (alertView == null || !isAdded()) {
            return;
        }
        alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), e.getErrorMessage());
    }

    @Override
    public void onGetSuggestedQuestionSuccessfully(List<Question> questions) {
        // Appends rather than replaces, keeping the rejected questions already shown. The
        // submit-all event fires only if the combined list is still empty.
        questionList.addAll(questions);
        adapter.setQuestionList(questionList, false);
        adapter.notifyDataSetChanged();
        if (questionList.isEmpty()) {
            EventBus.getDefault().post(new ProgramSubmitAllQuestionEvent());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment stays registered until onDestroy, so this check stops EventBus from
        // rejecting a second registration when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isPageOpened = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, which may have run several times for the
        // same fragment instance.
        EventBus.getDefault().unregister(this);
    }
}
