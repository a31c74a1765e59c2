/*
 * A date answer field whose text box cannot be typed into: a click opens a DateDialog, limited by
 * the answer's MIN and MAX validation values. A picked date is stored as yyyy-MM-dd in
 * submittedDateValue, which validate and export use, and is shown in the box as dd/MM/yyyy. The
 * dialog is built on the first click and reused after that. The host context must be an
 * AppCompatActivity for the dialog to show.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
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
import co.fenvonix.consumer.models.Validation;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.custom.dialog.DateDialog;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateAnswerView extends RelativeLayout implements AnswerView {
    @BindView(R.id.edit_text_value)
    EditText editText;
    @BindView(R.id.image_check)
    ImageView imageView;
    @BindView(R.id.label)
    TextView label;
    private Answer answer;
    private Question question;

    private DateDialog dateSelect;
    private String submittedDateValue;

    public DateAnswerView(Context context) {
        super(context);
    }

    public DateAnswerView(Context context, Answer answer, Question question) {
        super(context);
        View view = inflate(getContext(), R.layout.layout_answer_text, this);
        ButterKnife.bind(this, view);
        this.answer = answer;
        this.question = question;

        initView();
    }

    @Override
    public void clearFocus() {
        if (editText != null && editText.isFocused()) {
            editText.clearFocus();
        }
    }

    private void initView() {
        if (label != null) {
            label.setText(answer.getSafeLabel());
        }

        editText.setHint(answer.getHint());
        // No input type and no focus, so the soft keyboard never opens; the click listener still
        // fires and is the only way to set a value.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(v -> showDatePicker(answer, editText));
        imageView.setImageResource(R.drawable.registration_calendar);
    }

    private void showDatePicker(Answer answer, final EditText target) {
        // Parsed from the displayed dd/MM/yyyy text; when Utility.toTime returns null the dialog
        // falls back to today's date.
        Calendar currentTime = Utility.toTime(target.getText().toString().trim());
        Calendar minTime = null;
        Calendar maxTime = null;

        if (answer.getValidates() != null) {
            for (Validation item : answer.getValidates()) {
                // If several MIN or MAX rules exist, the last one of each type wins.
                if (item.getType().equals("MIN")) {
                    minTime = Utility.toTime(item.getValue());
                } else if (item.getType().equals("MAX")) {
                    maxTime = Utility.toTime(item.getValue());
                }
            }
        }

        // Limits and the default date are applied only when the dialog is first built; values
        // computed on later clicks go unused.
        if (dateSelect == null) {
            final Calendar calendar = Calendar.getInstance();

            dateSelect = new DateDialog()
                    .setMinDate(minTime)
                    .setMaxDate(maxTime)
                    .setDefaultDate(currentTime == null ? calendar : currentTime)
                    .setOnDateSetListener((view, year, monthOfYear, dayOfMonth) -> {
                        // The listener's month is raised by one before formatting: year 1990,
                        // month 0, day 5 gives "1990-01-05" stored and "05/01/1990" shown.
                        monthOfYear++;
                        submittedDateValue = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear, dayOfMonth);
                        if (submittedDateValue != null) {
                            // This display format uses the default locale, while the stored value
                            // is fixed to Locale.US.
                            target.setText(String.format("%02d/%02d/%04d", dayOfMonth, monthOfYear, year));
                        }
                    });
        }

        // isAdded stops a second show while the dialog is already attached; the cast throws
        // ClassCastException if the context is not an AppCompatActivity.
        if (getContext() != null && dateSelect != null && !dateSelect.isAdded()) {
            dateSelect.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "");
        }
    }

    @Override
    public ValidationResult validate() {
        // Checks the picked value, not the box text, so only a date chosen through the dialog
        // counts.
        if (answer.isRequired() && !Utility.isValidText(submittedDateValue)) {
            return new ValidationResult(0,
                    answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
        }
        return new ValidationResult(1);
    }

    @Override
    public List<RegistrationAnswer> export() {
        List<RegistrationAnswer> result = new ArrayList<>();
        RegistrationAnswer registrationAnswer = new RegistrationAnswer();
        registrationAnswer.setAnswerId(answer.getAnswerId());
        // Stays null when no date was picked, so an optional answer exports a null value.
        registrationAnswer.setValue(submittedDateValue);
        result.add(registrationAnswer);
        return result;
    }

    @Override
    public View asView() {
        return this;
    }
}
