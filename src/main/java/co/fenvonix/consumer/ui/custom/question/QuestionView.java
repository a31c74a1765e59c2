/*
 * Shows one registration question with the answer widgets it needs, and is itself an AnswerView,
 * so it can be validated and exported like a single answer. The constructor inflates the layout,
 * then flattens the question's answers, sorts them and asks AnswerViewFactory for a widget per
 * answer. Each widget is added to the container and to answerViews. validate and export then walk
 * answerViews in that order, and setDeleteCallback forwards a callback to each photo-upload child.
 */
package co.fenvonix.consumer.ui.custom.question;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnswerViewFactory;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.custom.text.UploadPhotoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionView extends RelativeLayout implements AnswerView {
    private Question question;
    private List<AnswerView> answerViews;
    private final Context context;

    private View mView;
    private TextView textView;
    private LinearLayout answerContainer;

    private UploadPhotoView.DeleteCallback deleteCallback;

    public QuestionView(Context context, Question question) {
        super(context);

        this.context = context;
        this.question = question;

        initView();
        generateAnswerView();
    }

    private void initView() {
        mView = inflate(getContext(), R.layout.layout_text_field, this);

        answerContainer = mView.findViewById(R.id.answer_container);
        textView = findViewById(R.id.text_view_name);
    }

    /**
     * answerViews stays null when this returns early, so it is filled only when the question,
     * context and container all exist.
     */
    private void generateAnswerView() {
        if (question == null || getContext() == null || answerContainer == null) {
            return;
        }
        answerViews = new ArrayList<>();

        List<Answer> allAnswer = new ArrayList<>();

        if (question.getAnswers() != null) {
            allAnswer.addAll(question.getAnswers());

            // Replace each group with the answers it contains
            for (Answer answer : question.getAnswers()) {
                // A GROUP answer is swapped for its children in the flat list. The loop reads
                // question.getAnswers(), so removing from allAnswer does not disturb the
                // iteration. Only one level is flattened: a GROUP inside a group stays in the
                // list.
                if (answer.getType().equals("GROUP")) {
                    if (answer.getAnswers() != null) {
                        allAnswer.addAll(answer.getAnswers());
                    }

                    allAnswer.remove(answer);
                }
            }
        }

        if (allAnswer.size() > 1) {
            // Sorts by number in descending order, so numbers 1, 3, 2 become 3, 2, 1; the
            // difference is cast to int for the comparator.
            Collections.sort(allAnswer, (item1, item2) -> (int) (item2.getNo() - item1.getNo()));
        }

        question.setAnswerList(allAnswer);

        for (Answer answer : question.getAnswers()) {
            AnswerView answerView = AnswerViewFactory.viewFrom(context, answer, question);
            if (answerView != null) {
                // During construction deleteCallback has not been set yet, so null is passed here;
                // setDeleteCallback attaches the real callback to these same views afterwards.
                if(answerView instanceof UploadPhotoView) {
                    ((UploadPhotoView)answerView).addDeleteCallback(deleteCallback);
                }
                answerViews.add(answerView);
                answerContainer.addView(answerView.asView());
            }
        }
    }

    public Question getQuestion() {
        return question;
    }

    public List<AnswerView> getAnswerViews() {
        return answerViews;
    }

    @Override
    public ValidationResult validate() {
        for (AnswerView answerView : answerViews) {
            // The first child whose result has status 0 stops the loop, and that result is
            // returned. When no child reports status 0, including when the list is empty, the
            // result has status 1.
            if (answerView.validate() != null && answerView.validate().getStatus() == 0) {
                return answerView.validate();
            }
        }
        return new ValidationResult(1);
    }

    @Override
    public List<RegistrationAnswer> export() {
        List<RegistrationAnswer> answers = new ArrayList<>();
        for (AnswerView answerView : answerViews) {
            answers.addAll(answerView.export());
        }
        return answers;
    }

    /**
     * Stores the callback and also passes it to photo-upload children that already exist, because
     * generateAnswerView runs in the constructor before any caller can set it.
     */
    public void setDeleteCallback(UploadPhotoView.DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
        if (answerViews != null) {
            for (AnswerView answerView : answerViews) {
                if (answerView instanceof UploadPhotoView) {
                    ((UploadPhotoView) answerView).addDeleteCallback(deleteCallback);
                }
            }
        }
    }

    @Override
    public View asView() {
        return this;
    }
}
