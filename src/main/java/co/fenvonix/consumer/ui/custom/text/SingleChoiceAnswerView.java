/*
 * Shows a single-choice question as a radio group with one button per child answer and exports the
 * chosen child's id. The constructor inflates and binds the layout before initView reads the bound
 * label and group, so that order matters. validate, export and isAnswerSelected all read the
 * group's checked id, so each reflects the current selection.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class SingleChoiceAnswerView extends RelativeLayout implements AnswerView {

    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    private Answer answer;
    private Question question;

    /**
     * Leaves the answer and the views unset; only the three-argument constructor builds a usable
     * question.
     */
    public SingleChoiceAnswerView(Context context) {
        super(context);
    }

    public SingleChoiceAnswerView(Context context, Answer answer, Question question) {
        super(context);
        ButterKnife.bind(this, inflate(getContext(), R.layout.layout_answer_single_choice, this));

        this.answer = answer;
        this.question = question;

        initView();
    }

    private void initView() {
        if (label != null) {
            label.setText(answer.getSafeLabel());
        }

        // Any exception, such as a null child list, is logged and ends the loop; buttons added
        // before it stay in the group.
        try {
            for (Answer childAnswer : answer.getAnswers()) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText(childAnswer.getValue());
                // The tag holds the child id that export sends as the value.
                radioButton.setTag(childAnswer.getAnswerId());
                radioGroup.addView(radioButton);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public ValidationResult validate() {
        if (answer != null && answer.isRequired() && !isAnswerSelected()) {
            return new ValidationResult(
                    0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));

        }
        return new ValidationResult(1);
    }

    @Override public List<RegistrationAnswer> export() {
        // With nothing checked the id is -1, findViewById returns null, and the method returns the
        // empty list.
        RadioButton checkedButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        if (checkedButton == null || !isAnswerSelected()) {
            return Collections.emptyList();
        }

        List<RegistrationAnswer> list = new ArrayList<>();
        RegistrationAnswer registrationAnswer = new RegistrationAnswer();
        // The parent's id becomes the answer id, and the chosen child's id goes into the value.
        registrationAnswer.setAnswerId(answer.getAnswerId());

        if (checkedButton.getTag() != null) {
            registrationAnswer.setValue(String.valueOf(checkedButton.getTag()));
        }
        list.add(registrationAnswer);
        return list;
    }

    public boolean isAnswerSelected() {
        // The lookup runs on this view rather than on the group, and the button counts only if it
        // reports itself checked.
        RadioButton radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
        return radioButton != null && radioButton.isChecked();
    }

    @Override public View asView() {
        return this;
    }
}
