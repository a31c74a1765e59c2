/*
 * Shows a form answer for a price typed into a PriceEditText. When focus leaves the field, the
 * status icon switches between a check and a required marker, depending on whether the text is
 * valid. validate applies the same text check, but only when the answer is required. export always
 * sends exactly one row, whose value is the trimmed text passed through Utility.getMoney.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.ui.edittext.PriceEditText;

import java.util.ArrayList;
import java.util.List;

public class PriceAnswerView extends RelativeLayout implements AnswerView {

    //region Views
    @BindView(R.id.edit_text_value)
    PriceEditText priceEditText;
    @BindView(R.id.image_check)
    ImageView imageView;
    @BindView(R.id.label)
    TextView label;
    //endregion

    private Answer answer;
    private Question question;

    /**
     * This constructor binds no views and leaves answer null, and initView does not run.
     */
    public PriceAnswerView(Context context) {
        super(context);
    }

    public PriceAnswerView(Context context, Answer answer, Question question) {
        super(context);
        // Views are bound before initView runs, because initView uses the bound fields.
        ButterKnife.bind(this, inflate(getContext(), R.layout.layout_answer_text_price, this));
        this.answer = answer;
        this.question = question;
        initView();
    }

    private void initView() {
        if (label != null) {
            label.setText(answer.getSafeLabel());
        }
        if (priceEditText != null) {
            // Numeric input class, so the keyboard offers digits.
            priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The icon follows the text only after focus has left the field at least once, not on
            // each keystroke.
            priceEditText.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    setImageView(Utility.isValidText(priceEditText.getText()));
                }
            });
        }
    }

    /**
     * Public, so callers can set the status directly; each call rescales the icon to half size
     * again.
     */
    public void setImageView(boolean status) {
        imageView.setScaleX(0.5f);
        imageView.setScaleY(0.5f);
        imageView.setImageResource(status ? R.drawable.registration_check : R.drawable.registration_required);
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public ValidationResult validate() {
        if (answer.isRequired()) {
            if (!Utility.isValidText(priceEditText.getText())) {
                return new ValidationResult(0,
                        answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));

            }
        }
        return new ValidationResult(1, null);
    }

    @Override
    public List<RegistrationAnswer> export() {
        // Unlike the other answer views, this exports a row even for empty input; its value is
        // whatever getMoney returns for the trimmed text.
        final List<RegistrationAnswer> answers = new ArrayList<>();
        final RegistrationAnswer answer = new RegistrationAnswer();
        answer.setAnswerId(this.answer.getAnswerId());
        answer.setValue(Utility.getMoney(priceEditText.getText().toString().trim()));
        answers.add(answer);

        return answers;
    }

}
