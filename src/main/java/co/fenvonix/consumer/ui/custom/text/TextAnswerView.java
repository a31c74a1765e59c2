/*
 * Builds one text answer field of a registration form from an Answer. The constructor inflates the
 * layout and passes the subtype to the setup method. That method chooses the phone prefix, the
 * keyboard and the line mode, and turns MIN_LENGTH and MAX_LENGTH rules into the minLength field
 * and an input length filter. A focus listener then shows a valid or required icon when the user
 * leaves the field, using the same minLength. validate repeats those checks for the form, and
 * export returns the trimmed text, with phone subtypes stripped of hyphens and given back the
 * country code that the prefix only displays.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.Config;
import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.Validation;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AnswerView so a question screen can use it through validate, export and asView in the
 * same way as other answer widgets.
 */
public class TextAnswerView extends RelativeLayout implements AnswerView {


    @BindView(R.id.edit_text_value)
    EditText editText;

    @BindView(R.id.image_check)
    ImageView imageView;

    @BindView(R.id.prefix)
    TextView prefix;

    @BindView(R.id.label)
    TextView label;

    @BindView(R.id.prefix_container)
    View prefixContainer;

    private Answer answer;
    private Question question;
    /**
     * Stays 0 unless a MIN_LENGTH rule is found, so without one the length checks in the focus
     * listener and in validate accept text of any length.
     */
    private int minLength = 0;
    /**
     * Set only from a MAX_LENGTH rule; without one it stays 0 and no length filter is installed on
     * the field.
     */
    private int maxLength;

    /**
     * Builds an empty view: no layout is inflated and the bound views stay null, so the methods
     * that touch editText or imageView need a view built with the three-argument constructor.
     */
    public TextAnswerView(Context context) {
        super(context);
    }

    /**
     * The answer must be set and the layout bound before setup runs, because initTextAnswerView
     * reads the answer and writes to the bound views.
     */
    public TextAnswerView(Context context, Answer answer, @Nullable Question question) {
        super(context);
        this.answer = answer;
        this.question = question;
        inflate(getContext(), R.layout.layout_answer_text, this);
        ButterKnife.bind(this, this);
        editText.setHint(answer.getHint());
        initTextAnswerView(answer.getSubType());
    }

    private void initTextAnswerView(final String subType) {
        if(label != null) {
            label.setText(answer.getSafeLabel());
        }

        if(prefix != null && prefixContainer != null) {
            // Each phone subtype shows its own configured code in a prefix box beside the field,
            // with a leading plus and a trailing space, and the user types only the local part.
            if (subType != null && "PHONE".equals(subType)) {
                prefixContainer.setVisibility(VISIBLE);
                prefix.setText("+" + Config.INSTANCE.getPhoneCountryCode() + " ");
            } else if (subType != null && "LANDLINE_PHONE".equals(subType)) {
                prefixContainer.setVisibility(VISIBLE);
                prefix.setText("+" + Config.INSTANCE.getPhoneLandlineCountryCode() + " ");
            }
            else if (subType != null && "VERIFIED_PHONE".equals(subType)) {
                prefixContainer.setVisibility(VISIBLE);
                prefix.setText("+" + Config.INSTANCE.getPhoneAlternativeCode() + " ");
            }
            else {
                // Any other subtype, including a null one, hides the prefix box and blanks its
                // text.
                prefixContainer.setVisibility(GONE);
                prefix.setText("");
            }
        }
        // Subtypes not listed here keep the input settings from the layout.
        switch (subType) {
            case "EKTP":
                editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                break;
            case "EMAIL":
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case "NUMBER":
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "VERIFIED_PHONE":
            // Phone subtypes first get a numeric input class, then a 12-key raw input type on top
            // of it.
            case "PHONE":
            case "LANDLINE_PHONE":
                setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                break;
            case "SPECIAL":
                // SPECIAL shows the answer's stored value in a disabled field, so the user cannot
                // edit it.
                editText.setEnabled(false);
                editText.setText(answer.getValue());
                setSingleLine(true);
                break;
            case "MULTILINE":

                setSingleLine(false);
                break;
            case "SINGLELINE":
                setSingleLine(true);
                break;
            default:
                break;
        }

        if(answer.getValidates() != null) {
            if(!answer.getValidates().isEmpty()) {
                for(Validation validation : answer.getValidates()) {

                    // Phone lengths include the country code, which is shown separately as a prefix
                    if(validation.getType().equals("MIN_LENGTH")) {
                        if(subType.equals("PHONE") || subType.equals("LANDLINE_PHONE") || subType.equals("VERIFIED_PHONE")) {
                            // With a two-character country code, a MIN_LENGTH value of 12 gives
                            // minLength 10, the characters left for the local part; a result below
                            // 0 is clamped to 0.
                            int val = Integer.parseInt(validation.getValue());
                            switch (subType) {
                                case "PHONE":
                                    minLength = val - Config.INSTANCE.getPhoneCountryCode().length();
                                    break;
                                case "LANDLINE_PHONE" :
                                    minLength = val - Config.INSTANCE.getPhoneLandlineCountryCode().length();
                                    break;
                                case "VERIFIED_PHONE" :
                                    minLength = val - Config.INSTANCE.getPhoneAlternativeCode().length();
                                    break;
                                default:
                                    minLength = val;
                                    break;
                            }
                            if(minLength < 0)
                                minLength = 0;
                        } else {
                            minLength = Integer.parseInt(validation.getValue());
                        }
                    } else if (validation.getType().equals("MAX_LENGTH")) {
                        if(subType.equals("PHONE") || subType.equals("LANDLINE_PHONE") || subType.equals("VERIFIED_PHONE")) {
                            // Same subtraction as for MIN_LENGTH: with a two-character code, a
                            // MAX_LENGTH of 15 leaves 13 characters for the field.
                            int val = Integer.parseInt(validation.getValue());
                            switch (subType) {
                                case "PHONE":

                                    maxLength = val - Config.INSTANCE.getPhoneCountryCode().length();
                                    break;
                                case "LANDLINE_PHONE":
                                    maxLength = val - Config.INSTANCE.getPhoneLandlineCountryCode().length();
                                    break;

                                case "VERIFIED_PHONE" :
                                    maxLength = val - Config.INSTANCE.getPhoneAlternativeCode().length();
                                    break;
                                default:
                                    maxLength = val;
                                    break;
                            }
                            if(maxLength < 0)
                                maxLength = 0;
                        } else {
                            maxLength = Integer.parseInt(validation.getValue());
                        }

                        // setFilters replaces the whole filter array, so this length filter is the
                        // only one on the field, and a later MAX_LENGTH rule overwrites an earlier
                        // one.
                        InputFilter[] FilterArray = new InputFilter[1];
                        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
                        editText.setFilters(FilterArray);
                    }
                }
            }
        }
        // Kept so the focus lambda can reach the answer through it.
        TextAnswerView view = this;
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus) {
                // Only email and phone subtypes have a format that the MIN_LENGTH check below keeps.
                boolean formatValid = true;
                // The result for each subtype is shown at once; SPECIAL and unlisted subtypes set
                // no icon here and leave formatValid true.
                switch (subType) {
                    case "EKTP":
                    case "MULTILINE":
                    case "NUMBER":
                    case "SINGLELINE":
                        setImageView(Utility.isValidText(editText.getText()));
                        break;
                    case "EMAIL":
                        formatValid = Utility.isValidEmail(editText.getText());
                        setImageView(formatValid);
                        break;
                    case "LANDLINE_PHONE":
                    case "VERIFIED_PHONE":
                    case "PHONE":
                        formatValid = Utility.isValidPhoneNumber(editText.getText());
                        setImageView(formatValid);
                        break;
                }

                // When a MIN_LENGTH rule exists, this later call sets the icon from the length and,
                // for email and phone subtypes, the format as well.
                if(view.answer.getValidates() != null)
                    if(!view.answer.getValidates().isEmpty()) {
                        for (Validation validation : view.answer.getValidates()) {
                            if (validation.getType().equals("MIN_LENGTH")) {
                                setImageView(editText.getText().toString().length() >= minLength && formatValid);
                            }
                        }
                    }

            } else {
                // Regaining focus clears the icon, so no old verdict stays on screen while the
                // user edits.
                imageView.setImageDrawable(null);
            }
        });
    }

    /**
     * Shrinks the icon to half size and shows the valid drawable for true and the required
     * drawable for false.
     */
    public void setImageView(boolean result) {
        imageView.setScaleX(0.5f);
        imageView.setScaleY(0.5f);
        imageView.setImageResource(result ? R.drawable.registration_valid_colored : R.drawable.registration_required_colored);
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setSingleLine(Boolean singleline) {
        editText.setSingleLine(singleline);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * Attaches the hyphen-grouping watcher to the field and returns true; each call adds one more
     * watcher.
     */
    public boolean phoneText() {
        editText.addTextChangedListener(new MoneyWatcher());
        return true;
    }

    /**
     * Checks run in order and the first failure returns. The order is: a required answer whose
     * text fails Utility.isValidText, then accepted text shorter than minLength, then the email or
     * phone format for those subtypes; all other cases pass. Failures carry 0 and a message made
     * from the label and a string resource, and passes carry 1. For a PHONE field with minLength
     * 10, nine digits fail at the length step before the format is checked.
     */
    @Override
    public ValidationResult validate() {

        if(answer.isRequired() && !Utility.isValidText(editText.getText())) {
            return new ValidationResult(0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
        }

        if(Utility.isValidText(editText.getText()) && editText.getText().length() < minLength) {
            return new ValidationResult(0,
                    answer.getSafeLabel() + " " + getResources().getString(R.string.validation_wrong_format));
        }

        switch (answer.getSubType()) {
            case "EMAIL" :
                if(!Utility.isValidEmail(editText.getText())) {
                    return new ValidationResult(0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_wrong_format));
                }
                return new ValidationResult(1);
            case "VERIFIED_PHONE":
            case "PHONE":
            case "LANDLINE_PHONE" :
                if(!Utility.isValidPhoneNumber(editText.getText())) {
                    return new ValidationResult(0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_wrong_format));
                }
                return new ValidationResult(1);

        }
        return new ValidationResult(1, null);
    }

    @Override
    public List<RegistrationAnswer> export() {
        List<RegistrationAnswer> answers = new ArrayList<>();
        RegistrationAnswer registrationAnswer = new RegistrationAnswer();
        registrationAnswer.setAnswerId(answer.getAnswerId());
        // The text is trimmed first. For phone subtypes, hyphens such as those the grouping
        // watcher inserts are removed, the result goes through Utility.trimPhone, and the
        // configured code is put in front, so the stored value carries the code that the prefix
        // box only shows. Other subtypes export the trimmed text unchanged.
        String value = editText.getText().toString().trim();
        switch (answer.getSubType()) {
            case "PHONE" :
                value = Config.INSTANCE.getPhoneCountryCode() + Utility.trimPhone(value.replace("-", "").trim());
                break;
            case "LANDLINE_PHONE" :
                value = Config.INSTANCE.getPhoneLandlineCountryCode() + Utility.trimPhone(value.replace("-", "").trim());
                break;
            case "VERIFIED_PHONE":
                value = Config.INSTANCE.getPhoneAlternativeCode() + Utility.trimPhone(value.replace("-", "").trim());
                break;
        }
        registrationAnswer.setValue(value);
        // The list always has exactly one element, because this view holds a single answer.
        answers.add(registrationAnswer);
        return answers;
    }

    @Override
    public View asView() {
        return this;
    }


    /**
     * Groups typed characters in fours with hyphens. Typing 12345 yields 1234-5, and going on to
     * 123456789 yields 1234-5678-9. No hyphen is added once the text already splits into more than
     * three parts, so at most three hyphens are inserted.
     */
    private class MoneyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Deleting back to a hyphen at a length that is a multiple of five also removes the
            // hyphen, for example 1234-5 becomes 1234- and then 1234.
            if ((editable.length() > 0) &&
                    (editable.length() % 5 == 0)) {
                if ('-' == editable.charAt(editable.length() - 1)) {
                    editable.delete(editable.length() - 1, editable.length());
                }
            }
            if ((editable.length() > 0) &&
                    (editable.length() % 5 == 0)) {
                // The hyphen goes in before the last character. That edit runs this method again,
                // but the new length, such as 6 or 11, is not a multiple of five, so nothing more
                // changes.
                if (Character.isDigit(editable.charAt(editable.length() - 1)))
                    if (TextUtils.split(editable.toString(),
                            String.valueOf('-')).length <= 3)
                        editable.insert(editable.length() - 1, String.valueOf('-'));
            }
        }
    }
}
