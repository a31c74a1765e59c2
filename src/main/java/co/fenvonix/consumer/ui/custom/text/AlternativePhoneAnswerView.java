/*
 * A phone-number answer field for a registration form, where the user types only the local part
 * and the fixed country code from Config is shown as a "+code " prefix. The constructor inflates
 * and binds the layout, sets input type and length limits from the answer's validation rules, then
 * logs out authMethod. The host asks for a one-time password through requestOTP and must pass the
 * activity results on through onActivityResult. A successful login stores the LoginConfiguration
 * returned, and export reads its phone and token. validate checks only the typed text, not the
 * login state.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import co.fenvonix.sdk.auth.core.AuthAccountKitMethod;
import co.fenvonix.sdk.auth.core.LoginConfiguration;
import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.LoginException;
import co.fenvonix.sdk.auth.core.models.FenvonixCallback;
import co.fenvonix.sdk.auth.core.models.FenvonixException;
import co.fenvonix.sdk.auth.core.models.OTP;

import java.util.ArrayList;
import java.util.List;

public class AlternativePhoneAnswerView extends RelativeLayout implements AnswerView {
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
    private LoginConfiguration loginConfig;
    /**
     * Default local-part minimum: with a code of "62" this is 10 - 2 = 8. maxLength below keeps
     * its default of 10 without subtracting the code.
     */
    private int minLength = 10 - Config.INSTANCE.getPhoneAlternativeCode().length();
    private int maxLength = 10;

    private AuthAccountKitMethod authMethod = new AuthAccountKitMethod();

    public AlternativePhoneAnswerView(Context context) {
        super(context);
    }

    public AlternativePhoneAnswerView(Context context, Answer answer, @Nullable Question question) {
        super(context);
        this.answer = answer;
        this.question = question;
        View view = inflate(getContext(), R.layout.layout_answer_text, this);
        ButterKnife.bind(this, view);
        editText.setHint(answer.getHint());

        // Must run after ButterKnife.bind, because it writes to the bound label, prefix and
        // editText; the subType argument is not read inside.
        initTextAnswerView(answer.getSubType());
        if (authMethod != null) {
            // Runs once at construction, with a null callback, before this view makes any OTP
            // request.
            authMethod.logout(true, null);
        }
    }

    public String getPhone() {
        // Code plus trimmed input, with no "+": the code comes first and Utility.trimPhone decides
        // what is stripped from the typed text.
        return Config.INSTANCE.getPhoneAlternativeCode() + Utility.trimPhone(editText.getText().toString());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authMethod != null) {
            authMethod.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A fresh local LoginConfiguration carrying only the phone goes into brandedLogin; the field
     * of the same name is set only in onSuccess. The caller's callback always gets status 200 and
     * a null OTP on success, and on failure gets the login error code and message wrapped in a
     * FenvonixException.
     */
    public void requestOTP(Activity context, final FenvonixCallback<OTP> callback) {
        LoginConfiguration loginConfig = new LoginConfiguration();
        loginConfig.setPhone(getPhone());

        authMethod.brandedLogin(context, loginConfig, new ApiCallBack<LoginConfiguration>() {
            @Override
            public void onSuccess(int statusCode, LoginConfiguration data) {
                // export reads the configuration the login returned, not the local one built
                // above, so its phone and token are what reach the answer.
                AlternativePhoneAnswerView.this.loginConfig = data;
                callback.onSuccess(200, null);
            }

            @Override
            public void onFailed(LoginException error) {
                FenvonixException exception = new FenvonixException(
                        error.getErrorCode(),
                        error.getErrorMessage());

                callback.onFail(null, exception);
            }
        });
    }

    /**
     * Logs out with a callback that ignores both outcomes, so the caller is never told whether the
     * logout worked.
     */
    public void clearAccountKit() {
        if (authMethod != null) {
            authMethod.logout(true, new ApiCallBack() {
                @Override
                public void onSuccess(int statusCode, Object data) {

                }

                @Override
                public void onFailed(LoginException error) {

                }
            });
        }
    }

    private void initTextAnswerView(String subType) {
        if (label != null) {
            label.setText(answer.getSafeLabel());
        }

        if (prefix != null && prefixContainer != null) {
            prefixContainer.setVisibility(View.VISIBLE);
            prefix.setText("+" + Config.INSTANCE.getPhoneAlternativeCode() + " ");
        }

        setInputType(InputType.TYPE_CLASS_NUMBER);
        setSingleLine(true);
        editText.setRawInputType(Configuration.KEYBOARD_12KEY);

        // Later rules override earlier ones. Integer.parseInt throws NumberFormatException on a
        // non-numeric value.
        if (answer.getValidates() != null && !answer.getValidates().isEmpty()) {
            for (Validation validation : answer.getValidates()) {
                if (validation.getType().equals("MIN_LENGTH")) {
                    // Example: MIN_LENGTH "12" with code "62" gives 10; a result below zero falls
                    // back to the default 10 minus the code length.
                    minLength = Integer.parseInt(validation.getValue()) - Config.INSTANCE.getPhoneAlternativeCode().length();

                    if (minLength < 0)
                        minLength = 10 - Config.INSTANCE.getPhoneAlternativeCode().length();
                } else if (validation.getType().equals("MAX_LENGTH")) {
                    // A negative result falls back to 10 without subtracting the code, unlike the
                    // minimum.
                    maxLength = Integer.parseInt(validation.getValue()) - Config.INSTANCE.getPhoneAlternativeCode().length();

                    if (maxLength < 0)
                        maxLength = 10;

                    InputFilter[] filterArray = new InputFilter[1];
                    filterArray[0] = new InputFilter.LengthFilter(maxLength);
                    // The length filter is installed only when a MAX_LENGTH rule exists;
                    // setFilters replaces any filters already on the field. Without the rule,
                    // typing has no limit, but validate still rejects text longer than 10.
                    editText.setFilters(filterArray);
                }
            }
        }

        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // Only losing focus refreshes the check icon; typing alone does not.
                setImageView(Utility.isValidPhoneNumber(editText.getText().toString()));
            }
        });
    }

    public void setImageView(boolean show) {
        // Scales the icon to half size on every call before choosing the check or required
        // drawable.
        imageView.setScaleX(0.5f);
        imageView.setScaleY(0.5f);
        imageView.setImageResource(show ? R.drawable.registration_check : R.drawable.registration_required);
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public void setHintText(String text) {
        editText.setHint(text);
    }

    public void setSingleLine(Boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    public void setInputType(int textPlain) {
        editText.setInputType(textPlain);
    }

    public boolean phoneText() {
        // Each call adds another watcher, so two calls format the text twice; the return value is
        // always true.
        editText.addTextChangedListener(new MoneyWatcher());
        return true;
    }

    /**
     * Checks run in order: required text, then length range, then phone format only when required.
     * Length counts raw characters, including dashes. An empty optional field skips the length
     * check.
     */
    @Override
    public ValidationResult validate() {
        if (answer.isRequired() && !Utility.isValidText(editText.getText().toString())) {
            return new ValidationResult(0,
                    answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
        }

        // Worked example with code "62" and no rules: min 8, max 10. "812345" has length 6 and
        // fails as wrong format; "0812-3456" has length 9 and passes this step.
        if (editText.getText().length() > 0 &&
                (editText.getText().toString().length() < minLength ||
                editText.getText().toString().length() > maxLength)) {
            return new ValidationResult(0,
                    answer.getSafeLabel() + " " + getResources().getString(R.string.validation_wrong_format));
        }

        if (answer.isRequired() && !Utility.isValidPhoneNumber(editText.getText().toString())) {
            return new ValidationResult(0,
                    answer.getSafeLabel() + " " + getResources().getString(R.string.validation_wrong_format));
        }
        // Status 1 with no message means valid; each failure above returns status 0 with the label
        // and a message.
        return new ValidationResult(1, null);
    }

    @Override
    public List<RegistrationAnswer> export() {
        List<RegistrationAnswer> result = new ArrayList<>();
        RegistrationAnswer registrationAnswer = new RegistrationAnswer();
        registrationAnswer.setAnswerId(answer.getAnswerId());
        // Until requestOTP succeeds loginConfig is null, and the exported answer carries only the
        // answer id.
        if (loginConfig != null) {
            registrationAnswer.setValue(loginConfig.getPhone());
            registrationAnswer.setAccountkitToken(loginConfig.getToken());
        }
        result.add(registrationAnswer);
        return result;
    }

    @Override
    public View asView() {
        return this;
    }

    /**
     * Groups digits in fours with dashes as they are typed. Editing the Editable inside
     * afterTextChanged makes the watcher run again on the new text.
     */
    private class MoneyWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removes a dash left at the end: deleting back from "1234-5" to "1234-" (length 5)
            // leaves "1234".
            if (s.length() > 0 && (s.length() % 5) == 0) {
                final char c = s.charAt(s.length() - 1);
                if ('-' == c) {
                    s.delete(s.length() - 1, s.length());
                }
            }

            if (s.length() > 0 && (s.length() % 5) == 0) {
                char c = s.charAt(s.length() - 1);
                // Typing a fifth character: "12345" has one dash-separated piece, so a dash goes
                // before the last digit, giving "1234-5", whose length of 6 stops the repeat run.
                // Inserts stop once the text already has three dashes, as in
                // "1234-5678-9012-3456", which splits into four pieces.
                if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                    s.insert(s.length() - 1, String.valueOf('-'));
                }
            }
        }
    }
}
