/*
 * Collects the login password and, for a new phone, a matching confirmation. The confirm field's
 * visibility, the forgot-password link and the header text are decided once in onViewCreated from
 * isNewPhone, so setIsNewPhone must be called before the view is created. Each edit in the
 * password field reaches onPasswordChange through the generated binding, which turns the submit
 * button on or off via the inherited presenter. validateData returns an error message, or null
 * when the input is acceptable.
 */
package co.fenvonix.consumer.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.activities.LoginOTPActivity;

public class LoginPasswordFragment extends LoginBaseFragment {

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;

    @BindView(R.id.text_error)
    TextView error;

    @BindView(R.id.btn_forgot_password)
    TextView btnForgotPassword;

    @BindView(R.id.text_header)
    TextView headerTextView;

    @BindView(R.id.forgot_password_conatiner)
    View forgotPasswordContainer;

    private boolean isNewPhone;
    private String password;
    private String confirm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_password, container, false);
        ButterKnife.bind(this, view);
        password = etPassword.getText().toString();
        confirm = etPasswordConfirm.getText().toString();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etPassword.requestFocus();
        // Caps input at 12 characters; together with the 6-character minimum below, a password
        // that can be submitted is 6 to 12 characters long.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        etPassword.setHint(R.string.password);

        etPasswordConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        etPasswordConfirm.setVisibility(isNewPhone ? View.VISIBLE : View.GONE);

        forgotPasswordContainer.setVisibility(isNewPhone ? View.GONE : View.VISIBLE);
        headerTextView.setText(isNewPhone ? R.string.password_set_pass : R.string.password_input);
        btnForgotPassword.setText(getString(R.string.password_forgot) + "?");
        // Forgot password: a code sent to the phone signs in instead.
        btnForgotPassword.setOnClickListener(v -> ((LoginOTPActivity) getActivity()).requestOTP());
    }

    public String getPassword() {
        // Falls back to an empty string if reading the field throws, for instance when etPassword
        // is null because no view is bound.
        try {
            return etPassword.getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void setIsNewPhone(boolean isNewPhone) {
        this.isNewPhone = isNewPhone;
    }

    public boolean isNewPhone() {
        return isNewPhone;
    }

    @Override
    public String validateData() {
        this.password = etPassword.getText().toString();
        this.confirm = etPasswordConfirm.getText().toString();

        if (password.isEmpty()) {
            return getContext().getResources().getString(R.string.password_empty);
        }

        // The confirmation counts only for a new phone. For example, "abc123" with confirm
        // "abc124" returns the mismatch message, while for an existing phone the confirm field is
        // ignored.
        if (isNewPhone && (confirm.isEmpty() || !password.equals(confirm))) {
            return getString(R.string.password_match);
        }

        return null;
    }

    @OnTextChanged(R.id.et_password)
    public void onPasswordChange() {
        validateMinLength();
    }

    private void validateMinLength() {
        // Disables the button first and re-enables it only at 6 or more characters: "abc12" leaves
        // it off, "abc123" turns it on.
        presenter.enableSubmitButton(false);
        if (etPassword != null && etPassword.getText().toString().length() >= 6) {
            presenter.enableSubmitButton(true);
        }
    }
}
