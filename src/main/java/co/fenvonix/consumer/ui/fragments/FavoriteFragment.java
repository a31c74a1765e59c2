/*
 * Shows the user's favorite questions in a vertical list and opens a detail screen when one is
 * tapped. onCreateView builds a FavoritePresenter on a FavoriteApi service, wires the adapter and
 * requests the questions at once. The presenter answers through the FavoriteView callbacks: show
 * toggles or reports errors, setData fills the list, showSuccess and showRetry post alerts. A tap
 * on the alert view, a FavoriteQuestionEvent or a notification aimed at the favorites page each
 * reload through retry.
 */
package co.fenvonix.consumer.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.NotificationFactory;
import co.fenvonix.consumer.models.FavoriteQuestionEvent;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.FavoriteApi;
import co.fenvonix.consumer.presenters.FavoritePresenter;
import co.fenvonix.consumer.ui.activities.CustomerDataActivity;
import co.fenvonix.consumer.ui.adapters.UploadDocumentAdapter;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFragment extends CreditFragment implements FavoritePresenter.FavoriteView {

    @BindView(R.id.account_circle_view) AlertView alertView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private UploadDocumentAdapter adapter;
    private List<Question> questionList = new ArrayList<>();

    private FavoritePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_favorite, container, false);
        ButterKnife.bind(this, root);
        // Built after binding so that its callbacks find the views; every onCreateView makes a
        // fresh presenter.
        presenter = new FavoritePresenter(getActivity(), this, ServiceHelper.createService(FavoriteApi.class));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UploadDocumentAdapter (getActivity());
        // The detail screen gets the tapped question, a favorite flag and the favorites title as
        // its engagement title.
        adapter.setOnQuestionSelected((question) -> {
            Intent intent = new Intent(getActivity(), CustomerDataActivity.class);
            intent.putExtra("EXTRA_QUESTION", question);
            intent.putExtra("EXTRA_IS_FAVORITE", true);
            intent.putExtra("EXTRA_ENGAGEMENT_TITLE", getResources().getString(R.string.question_favorite));
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);

        // Runs on every view creation, so returning to this fragment always fetches the list
        // again.
        presenter.getQuestions();

        return root;
    }

    @Override
    public void show(boolean showing) {
        // Presenter callbacks can arrive after the fragment is detached or its views unbound, when
        // alertView is null; such calls are dropped.
        if (alertView == null || !isAdded())
            return;

        alertView.show(showing);
    }

    @Override
    public void show(String message) {
        if (alertView == null || !isAdded())
            return;

        alertView.show(AlertView.AlertType.ERROR, message);
    }

    @Override
    public void setData(List<Question> questions) {
        // Clearing first makes each load replace the list rather than append to it.
        questionList.clear();
        questionList.addAll(questions);
        adapter.setQuestionList(questionList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSuccess(String message) {
        if (alertView == null || !isAdded())
            return;

        // Passes an empty title, so only the message is shown.
        alertView.show(AlertView.AlertType.SUCCESS, "", message);
        // A success empties the displayed list.
        questionList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRetry(String message) {
        if (alertView == null || !isAdded())
            return;

        alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), message);
    }

    /**
     * The alert view doubles as the retry button, so a tap on it reloads the list.
     */
    @OnClick(R.id.account_circle_view)
    public void retry() {
        presenter.getQuestions();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created more than once while the fragment lives, and EventBus throws on
        // a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until the fragment is destroyed, so events can still trigger retry
        // after the view is gone; the alert callbacks guard against that.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteQuestionEvent(FavoriteQuestionEvent favoriteQuestionEvent) {
        retry();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        // Only notifications that map to the favorites page reload; all other pages are ignored.
        switch (NotificationFactory.pageFrom(event)) {
            case CREDIT_FAVORITES:
                retry();
                break;
        }
    }

}
