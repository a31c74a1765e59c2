/*
 * Builds one page of a registration questionnaire, with one QuestionView per question, and answers
 * the AnswerView contract for the whole page. setQuestions only stores the list.
 * updateQuestionView builds the views once the layout is bound, sorts them and adds them to the
 * screen one by one with a growing delay. Activity results are routed by request code to the
 * matching answer views. validate stops at the first failing question, and export concatenates
 * every question's answers. The page position set by the host picks which analytics action a photo
 * deletion logs.
 */
package co.fenvonix.consumer.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.presenters.RegistrationPresenter;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.consumer.ui.custom.question.QuestionView;
import co.fenvonix.consumer.ui.custom.text.AlternativePhoneAnswerView;
import co.fenvonix.consumer.ui.custom.text.ECommerceView;
import co.fenvonix.consumer.ui.custom.text.LocationAnswerView;
import co.fenvonix.consumer.ui.custom.text.SelfieView;
import co.fenvonix.consumer.ui.custom.text.SocialAnswerView;
import co.fenvonix.consumer.ui.custom.text.UploadPhotoView;
import co.fenvonix.sdk.auth.core.AuthAccountKitMethod;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class RegistrationFragment extends Fragment implements AnswerView, UploadPhotoView.DeleteCallback {

    /**
     * Milliseconds between adding consecutive question views; the question at 0-based index n
     * appears after n × 100 ms.
     */
    private static final int DELAY_ADD_ITEM_TIME = 100;
    @BindView(R.id.container_main_fragment) LinearLayout layout;
    private List<Question> questions = new ArrayList<>();
    private List<QuestionView> questionViews = new ArrayList<>();
    private String title = "";
    /**
     * Optional host callback, used only to show and hide a busy state while results are
     * dispatched; may be null.
     */
    private RegistrationPresenter.QuestionnaireView view;

    /**
     * Page index set by the host; 0 and 1 pick the analytics names in onImageDeleted, and any
     * other value logs nothing.
     */
    int fragmentPosition;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    )
    {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the question views now that the layout field is bound; calling setQuestions
        // earlier only stored the list.
        updateQuestionView();
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setRegistrationTitle(String title){
        this.title = title;
    }

    public String getRegistrationTitle(){
        return this.title;
    }

    /**
     * Keeps the caller's list itself, which updateQuestionView later sorts in place; calling this
     * after the view exists does not rebuild the page by itself.
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    protected void updateQuestionView() {
        // layout is null until the view is bound, so a call before onCreateView does nothing and
        // onViewCreated does the work later.
        if (layout == null || questions == null) {
            return;
        }

        // The screen and questionViews are both cleared so a rebuild does not duplicate questions.
        layout.removeAllViews();
        questionViews.clear();
        if (questions.size() > 1) {
            // Questions without a number come first, then numbered ones from highest to lowest;
            // for example, numbers 2, none, 5 end up as none, 5, 2.
            Collections.sort(questions, (lhs, rhs) -> {
                if (rhs.getNo() != null && lhs.getNo() != null) {
                    return Long.compare(rhs.getNo(), lhs.getNo());
                } else if (rhs.getNo() != null) {
                    return -1;
                } else if (lhs.getNo() != null) {
                    return 1;
                } else {
                    return 0;
                }
            });
        }
        // The Handler uses the calling thread's looper, the main thread here, so each delayed
        // addView runs on the UI thread.
        Handler handler = new Handler();
        for (Question question : questions) {
            QuestionView qv = new QuestionView(getActivity(), question);
            qv.setDeleteCallback(this);
            // questionViews is filled at once, so validate and export see every question before
            // all the views are on screen.
            questionViews.add(qv);
            // indexOf returns the first equal entry, so the delay is that position times 100 ms;
            // equal questions would share the same delay.
            handler.postDelayed(() -> layout.addView(qv), questions.indexOf(question) * DELAY_ADD_ITEM_TIME);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (QuestionView questionView : questionViews) {
            // Stays 0 if the question or its id cannot be read, so such a view matches a request
            // code of 0.
            long questionId = 0;
            try {
                questionId = questionView.getQuestion().getQuestionId();
            } catch (Exception e) {
                Timber.e(e);
            }
            // Each QuestionView is checked in turn; a request code equal to its question id is
            // handed to that question's answer views, with the busy state shown around the
            // dispatch.
            if (requestCode == questionId) {
                if(view != null) view.show(true);
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    // Upload views get only successful results, while social and e-commerce views
                    // also get cancellations.
                    if (resultCode == Activity.RESULT_OK && answerView instanceof UploadPhotoView) {
                        ((UploadPhotoView) answerView).onActivityResult(requestCode, resultCode, data);
                    } else if (answerView instanceof SocialAnswerView) {
                        ((SocialAnswerView) answerView).onActivityResult(requestCode, resultCode, data);
                    } else if (answerView instanceof ECommerceView) {
                        ((ECommerceView) answerView).onActivityResult(requestCode, resultCode, data);
                    }
                }
                if(view != null) view.show(false);
            } else if(requestCode == FacebookSdk.getCallbackRequestCodeOffset() || requestCode == 140){
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    if (answerView instanceof SocialAnswerView) {
                        ((SocialAnswerView) answerView).onActivityResult(requestCode, resultCode, data);
                    }
                }
            } else if(requestCode == AuthAccountKitMethod.REQUEST_CODE){
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    // Only successful results reach alternative phone views.
                    if (answerView instanceof AlternativePhoneAnswerView && resultCode == Activity.RESULT_OK) {
                        ((AlternativePhoneAnswerView) answerView).onActivityResult(requestCode, resultCode, data);
                    }
                }
            } else if (requestCode == LocationAnswerView.REQUEST_CODE_SEARCH_LOCATION){
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    if (answerView instanceof LocationAnswerView) {
                        ((LocationAnswerView) answerView).onActivityResult(requestCode, resultCode, data);
                    }
                }
            } else if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
                // A selfie taken in SelfieActivity, its path under "SELFIE".
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    // invalidate requests a redraw so the newly added photo shows.
                    if (answerView instanceof SelfieView) {
                        ((SelfieView) answerView).addPhoto(data.getStringExtra("SELFIE"));
                        ((SelfieView) answerView).invalidate();
                    }
                }
            }
        }
    }

    @Override
    public ValidationResult validate() {
        // An empty page is invalid, returning status 0 with the question-list error.
        if (questionViews == null || questionViews.isEmpty()) {
            return new ValidationResult(0, R.string.error_question_list);
        }

        for (QuestionView questionView : questionViews) {
            ValidationResult vr = questionView.validate();
            // Status 0 means failure; the first failing question's result is returned and later
            // questions are not checked.
            if (vr.getStatus() == 0) {
                return vr;
            }
        }

        return new ValidationResult(1);
    }

    @Override
    public List<RegistrationAnswer> export() {

        // Answers come out in questionViews order, which is the sorted question order.
        List<RegistrationAnswer> answers = new ArrayList<>();

        for (QuestionView questionView : questionViews) {
            answers.addAll(questionView.export());
        }
        return answers;
    }

    public void setView(RegistrationPresenter.QuestionnaireView view) {
        this.view = view;
    }

    @Override
    public View asView() {
        // Null before onCreateView and after the view has been destroyed.
        return getView();
    }

    public int getPosition() {
        return fragmentPosition;
    }

    public void setPosition(int position) {
        this.fragmentPosition = position;
    }

    public List<QuestionView> getQuestionViews() {
        return questionViews;
    }

    @Override
    public void onImageDeleted() {
        if(getPosition() == 0)
            AnalyticEngine.getInstance().action("registration_personal_delete_photo");
        else if(getPosition() == 1)
            AnalyticEngine.getInstance().action("registration_employment_delete_photo");
    }
}
