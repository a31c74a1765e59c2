/*
 * Shows the questions that ask for documents in a vertical list, filled by UploadDocumentPresenter
 * through setQuestions. A tap on a question starts CustomerDataActivity with the question, the
 * upload-document mode and the category title as extras. getQuestions runs at start, on a tap on
 * the alert view and on each SubmitQuestionEvent, so the list reloads after an answer is sent. The
 * alert view shares the screen with the list: it shows loading, errors, the retry prompt and the
 * empty state, and showSuccess hides the list.
 */
package co.fenvonix.consumer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.SubmitQuestionEvent;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.UploadDocumentApi;
import co.fenvonix.consumer.presenters.UploadDocumentPresenter;
import co.fenvonix.consumer.ui.adapters.UploadDocumentAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists upload-document questions. Tapping one opens CustomerDataActivity in upload mode, and the
 * list reloads after a question is submitted.
 */
public class UploadDocumentActivity extends BaseActivity implements UploadDocumentPresenter.UploadDocumentView {
  RecyclerView recyclerView;
  AlertView alertView;

  private UploadDocumentAdapter adapter;
  private UploadDocumentPresenter presenter;
  private List<Question> questionList = new ArrayList<>();

  @Override
  protected void onCreateBase(@Nullable Bundle savedInstanceState, int layout) {
    recyclerView = findViewById(R.id.recyclerView);
    alertView = findViewById(R.id.alertView);
    // The listener reads presenter only when tapped, so setting it before the presenter exists is
    // fine; a tap on any shown alert reruns getQuestions.
    alertView.setOnClickListener(v -> presenter.getQuestions());

    setToolbarTitle(getString(R.string.credit_category_document));

    presenter = new UploadDocumentPresenter(this, this, ServiceHelper.createService(UploadDocumentApi.class));

    // Tells the RecyclerView that item changes never change its own size, which saves layout
    // passes.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    UploadDocumentActivity activity = this;
    adapter = new UploadDocumentAdapter(this);
    // Each selected question opens the detail screen in upload mode; this screen stays underneath
    // and reloads when a submit event arrives.
    adapter.setOnQuestionSelected(question -> {
      Intent intent = new Intent(activity, CustomerDataActivity.class);
      intent.putExtra("EXTRA_QUESTION", question);
      intent.putExtra("EXTRA_SCREEN_MODE", CustomerDataActivity.ACTIVITY_DATA.UPLOAD_DOCUMENT);
      intent.putExtra("EXTRA_ENGAGEMENT_TITLE", activity.getResources().getString(R.string.credit_category_document));
      activity.startActivity(intent);
    });

    recyclerView.setAdapter(adapter);

    presenter.getQuestions();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_upload_document;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSubmitQuestionEvent(SubmitQuestionEvent submitQuestionEvent) {
    presenter.getQuestions();
  }

  @Override
  public void show(boolean isShow) {
    alertView.show(isShow);
  }

  @Override
  public void show(String errorMessage) {
    alertView.show(AlertView.AlertType.ERROR, errorMessage);
  }

  @Override
  public void setQuestions(List<Question> questions) {
    // The list is made visible again because showSuccess may have hidden it after an earlier empty
    // result.
    recyclerView.setVisibility(View.VISIBLE);
    // The same questionList is cleared and refilled in place, then handed to the adapter and
    // refreshed as a whole.
    questionList.clear();
    questionList.addAll(questions);
    adapter.setQuestionList(questionList);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showSuccess() {
    // Empty state: the list is hidden and a success alert says there are no new questions and to
    // come back later.
    recyclerView.setVisibility(View.GONE);
    alertView.show(AlertView.AlertType.SUCCESS,
      getString(R.string.alert_no_new_questions),
      getString(R.string.alert_comback_later));
  }

  @Override
  public void showRetry(String errorMessage) {
    // The tap-to-retry text goes in as the first text and the presenter's message as the second.
    alertView.show(AlertView.AlertType.RETRY,
      getString(R.string.error_tap_to_retry),
      errorMessage);
  }

  @Override
  public void show(AlertView.AlertType alertType, String message) {
    // Whatever alert type is passed, the first text is always the payment-in-progress string, with
    // the given message as the second.
    alertView.show(alertType, getString(R.string.payment_in_progress), message);
  }
}
