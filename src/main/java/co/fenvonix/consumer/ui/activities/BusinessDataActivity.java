/*
 * Lists questions from ShopPresenter in a vertical RecyclerView and opens CustomerDataActivity in
 * upload-document mode for a tapped question. Questions are fetched on create, on a tap of the
 * alert, and on every SubmitQuestionEvent, so the list reloads after a submission. The presenter
 * reports back through setQuestions or showSuccess, which hides the list, or through the alert
 * methods.
 */
package co.fenvonix.consumer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.SubmitQuestionEvent;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ShopApi;
import co.fenvonix.consumer.presenters.ShopPresenter;
import co.fenvonix.consumer.ui.adapters.UploadDocumentAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessDataActivity extends BaseActivity implements ShopPresenter.ShopView {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.alertView) AlertView alertView;

  private UploadDocumentAdapter adapter;
  private ShopPresenter presenter;
  /**
   * A single list reused across loads: setQuestions clears and refills it, then hands it to the
   * adapter.
   */
  private List<Question> questionList = new ArrayList<>();

  @Override
  protected void onCreateBase(@Nullable Bundle savedInstanceState, int layout) {
    ButterKnife.bind(this);

    setToolbarTitle(getString(R.string.credit_category_business_data));

    presenter = new ShopPresenter(this, this, ServiceHelper.createService(ShopApi.class));

    // A fixed size lets RecyclerView skip re-measuring itself when its items change.
    recyclerView.setHasFixedSize(true);

    LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(llm);

    BusinessDataActivity activity = this;
    adapter = new UploadDocumentAdapter(this);
    adapter.setOnQuestionSelected(question -> {
      Intent intent = new Intent(activity, CustomerDataActivity.class);
      // The three extras carry the tapped question, the upload-document screen mode and this
      // screen's title to the next activity.
      intent.putExtra("EXTRA_QUESTION", question);
      intent.putExtra("EXTRA_SCREEN_MODE", CustomerDataActivity.ACTIVITY_DATA.UPLOAD_DOCUMENT);
      intent.putExtra("EXTRA_ENGAGEMENT_TITLE", activity.getResources().getString(R.string.credit_category_business_data));
      activity.startActivity(intent);
    });

    recyclerView.setAdapter(adapter);

    presenter.getQuestions();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_shop;
  }

  @OnClick(R.id.alertView)
  public void retry(View view) {
    presenter.getQuestions();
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
    recyclerView.setVisibility(View.VISIBLE);

    // Clearing before addAll makes a reload replace the rows instead of appending duplicates.
    questionList.clear();
    questionList.addAll(questions);
    adapter.setQuestionList(questionList);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showSuccess() {
    recyclerView.setVisibility(View.GONE);

    alertView.show(AlertView.AlertType.SUCCESS,
      getString(R.string.alert_no_new_questions),
      getString(R.string.alert_comback_later));
  }

  @Override
  public void showRetry(String errorMessage) {
    alertView.show(AlertView.AlertType.RETRY,
      getString(R.string.error_tap_to_retry),
      errorMessage);
  }

  @Override
  public void show(AlertView.AlertType alertType, String message) {
    // The title is always the payment-in-progress string, whatever the alert type; only the
    // message varies.
    alertView.show(alertType, getString(R.string.payment_in_progress), message);
  }
}
