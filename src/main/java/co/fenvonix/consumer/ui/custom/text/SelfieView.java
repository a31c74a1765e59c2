/*
 * Shows a photo answer as a horizontal list and turns the collected photo paths into one
 * registration answer. The constructor inflates and binds the layout, then builds the adapter once
 * through updateListView. Paths added with addPhoto go into the shared photos list and appear on
 * screen only after the next updateListView or invalidate call. validate and export read that same
 * list, so they also see paths not yet given to the adapter.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.database.models.AnswerFile;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.adapters.SelfieAdapter;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelfieView extends RelativeLayout implements AnswerView {

  private Answer answer;
  private Question question;
  private Activity contextActivity;
  private SelfieAdapter uploadPhotoAdapter;
  private List<String> photos;
  /**
   * Given to the adapter only when it is created, so changing it afterwards does not affect an
   * existing adapter.
   */
  private int maxPhoto = 1;

  @BindView(R.id.recycleview) RecyclerView recycleView;
  @BindView(R.id.label) TextView label;

  public SelfieView(Context context, Answer answer, Question question) {
    super(context);
    this.answer = answer;
    this.question = question;
    // The cast throws ClassCastException unless the context is an Activity; the adapter and layout
    // manager receive this activity.
    this.contextActivity = (Activity) context;
    ButterKnife.bind(this, ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.layout_answer_photo, this, true));

    initView();
  }

  private void initView() {
    if (label != null) {
      label.setText(answer.getSafeLabel());
    }
    updateListView();
  }

  public void addPhoto(String filePath) {
    // Lazy creation is only a fallback, since the constructor already creates the list; adding a
    // path does not refresh the adapter.
    if (photos == null) {
      photos = new ArrayList<>();
    }
    photos.add(filePath);
  }

  public void updateListView() {
    if (photos == null) {
      this.photos = new ArrayList<>();
    }

    // The adapter and layout manager are set up only on the first call; later calls just pass the
    // list over and redraw.
    if (uploadPhotoAdapter == null) {
      uploadPhotoAdapter = new SelfieAdapter(contextActivity, maxPhoto, question);
      LinearLayoutManager layoutManager =
          new LinearLayoutManager(contextActivity, LinearLayoutManager.HORIZONTAL, false);
      recycleView.setHasFixedSize(true);
      recycleView.setNestedScrollingEnabled(false);
      recycleView.setLayoutManager(layoutManager);
      recycleView.setAdapter(uploadPhotoAdapter);
    }

    uploadPhotoAdapter.setItems(photos);
    uploadPhotoAdapter.notifyDataSetChanged();
  }

  /**
   * A redraw request also brings the adapter back in line with photos.
   */
  @Override public void invalidate() {
    super.invalidate();
    updateListView();
  }

  @Override public ValidationResult validate() {
    // Returns code 0 with "<label> <required text>" when the answer is required and no path was
    // added; otherwise returns 1.
    if (answer.isRequired() && photos.isEmpty()) {
      return new ValidationResult(
          0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
    }
    return new ValidationResult(1);
  }

  @Override public List<RegistrationAnswer> export() {
    // For paths A and B the result is one answer holding two files, each typed with the answer's
    // subtype and using its path as the file request id; with no paths the list is empty.
    if (photos.isEmpty()) {
      return Collections.emptyList();
    }

    List<AnswerFile> answerFileList = new ArrayList<>();
    for (int i = 0; i < photos.size(); i++) {
      AnswerFile answerFile = new AnswerFile();
      answerFile.setType(answer.getSubType());
      answerFile.setFileRequestId(photos.get(i));
      answerFileList.add(answerFile);
    }

    List<RegistrationAnswer> answerList = new ArrayList<>();
    RegistrationAnswer registrationAnswer = new RegistrationAnswer();
    registrationAnswer.setAnswerId(answer.getAnswerId());
    registrationAnswer.setAnswerFileList(answerFileList);
    answerList.add(registrationAnswer);
    return answerList;
  }

  @Override public View asView() {
    return this;
  }
}
