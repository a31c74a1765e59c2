/*
 * Shows the user's score and a list of questions still to handle, and can reload both at any time.
 * onCreateView binds the views, builds a RecommendPresenter over the answer API and starts a load.
 * The presenter then calls back through the ScoreCardView methods to fill the score bar, hand
 * questions to the ScoreCardAdapter, or replace the list with an alert. Three things trigger the
 * same reload: tapping the alert, a SubmitQuestionEvent, and a notification aimed at the
 * credit-recommended page. The EventBus subscription lasts from the first onViewCreated until
 * onDestroy.
 */
package co.fenvonix.consumer.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.NotificationFactory;
import co.fenvonix.consumer.models.ErrorQuestion;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.Score;
import co.fenvonix.consumer.models.SubmitQuestionEvent;
import co.fenvonix.consumer.models.UnableQuestion;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.AnswerApi;
import co.fenvonix.consumer.presenters.RecommendPresenter;
import co.fenvonix.consumer.ui.activities.CustomerDataActivity;
import co.fenvonix.consumer.ui.activities.LoginActivity;
import co.fenvonix.consumer.ui.activities.QuestionInformationActivity;
import co.fenvonix.consumer.ui.adapters.ScoreCardAdapter;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.CircleProgressBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendedFragment extends CreditFragment implements RecommendPresenter.ScoreCardView {

    @BindView(R.id.tv_score) TextView tvScore;
    @BindView(R.id.score_bar) CircleProgressBar scoreBar;
    @BindView(R.id.rv_recommended) RecyclerView recyclerView;
    @BindView(R.id.alert_view) AlertView alertView;
    @BindView(R.id.tv_type) TextView tvType;

    /**
     * Created in onCreateView; retry and both event handlers call it directly, so they must not
     * run before the view has first been created.
     */
    private RecommendPresenter presenter;

    private ScoreCardAdapter adapter;

    /**
     * The binding wires this to the alert view's click listener, so tapping the alert in any state
     * (error, retry or success) starts a reload.
     */
    @OnClick(R.id.alert_view)
    public void retry(){
        presenter.loadQuestionUnVerifyAndUnable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitQuestionEvent(SubmitQuestionEvent event){
        retry();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event){
        // Notifications for any other page match no case and are ignored.
        switch (NotificationFactory.pageFrom(event)){
            case CREDIT_RECOMMENDED:
                retry();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    )
    {
        View view = inflater.inflate(R.layout.fragment_recommended, container, false);
        ButterKnife.bind(this, view);
        // The load starts before the adapter is created below; showQuestion does nothing while
        // adapter is null, so questions appear only if the presenter answers after this method has
        // finished wiring the list.
        presenter = new RecommendPresenter(getActivity(), this, ServiceHelper.createService(AnswerApi.class));
        presenter.loadQuestionUnVerifyAndUnable();
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ScoreCardAdapter(getActivity());
        adapter.setOnQuestionSelected(question -> {
            // Unable and error questions open the question information screen; every other
            // question opens the customer data form with a fixed engagement title.
            if (question instanceof UnableQuestion || question instanceof ErrorQuestion) {
                Intent intent = new Intent(RecommendedFragment.this.getActivity(), QuestionInformationActivity.class);
                intent.putExtra("EXTRA_QUESTION", question);
                RecommendedFragment.this.startActivity(intent);
            } else {
                Intent intent = new Intent(RecommendedFragment.this.getActivity(), CustomerDataActivity.class);
                intent.putExtra("EXTRA_QUESTION", question);
                intent.putExtra("EXTRA_ENGAGEMENT_TITLE", getResources().getString(R.string.scorecard_question_information));
                RecommendedFragment.this.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        AnalyticEngine.getInstance().page("scorecard_pageload");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again whenever the view is recreated while this fragment instance
        // survives, and EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps events arriving across view
        // recreations.
        EventBus.getDefault().unregister(this);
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
    public void setScorecardInformation(Score score) {
        // Example: a Score of 640 with a max of 850 shows "640", sets the bar's range to 0 to 850
        // and animates it to 640.
        tvScore.setText(String.valueOf(score.getScore()));
        tvType.setText(score.getType());
        scoreBar.setMax(score.getMaxScore());
        scoreBar.setMin(0);
        scoreBar.setProgressWithAnimation(score.getScore(), 200, 400);
    }

    @Override
    public void showQuestion(List<Question> questions, boolean showInProgress) {
        if (adapter != null) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setQuestionList(questions, showInProgress);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void navigateToLogin() {
        // Finishing first takes this activity off the back stack, so leaving the login screen does
        // not return here; startActivity still works because the activity is not destroyed yet.
        getActivity().finish();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void showSuccess() {
        // isAdded guards getString, which throws when the fragment is detached; the list is made
        // INVISIBLE, keeping its space, while the alert covers it.
        if (alertView != null && isAdded()) {
            alertView.show(AlertView.AlertType.SUCCESS, getString(R.string.general_title_congratulation), getString(R.string.scorecard_verified));
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showRetry(String message) {
        if (alertView != null && isAdded()) {
            alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), message);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void show(AlertView.AlertType alertType, String message) {
        if (alertView != null && isAdded()) {
            // The title is always the payment-in-progress string, whatever alertType is passed.
            alertView.show(alertType, getString(R.string.payment_in_progress), message);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }
}
