/*
 * Collects an old password, a new one and its confirmation, for either resetting or changing a
 * password as chosen by setScreenMode. The host calls validateData, which copies the field texts,
 * returns an error message or null, and so fills what the getters return. While the user types,
 * text-change callbacks enable the presenter's submit button only when the fields the mode needs
 * are long enough. Input is capped by a length filter, and a null screen mode counts as reset.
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
import co.fenvonix.ui.dialog.RoundedOkDialog;

public class UpdatePasswordFragment extends LoginBaseFragment {

    /**
     * Submit stays disabled until each required field has at least 6 characters; no field accepts
     * more than 12.
     */
    public static final int MIN_LENGTH = 6;
    public static final int MAX_LENGTH = 12;

    @BindView(R.id.old_password) EditText oldPass;

    @BindView(R.id.new_password) EditText newPass;

    @BindView(R.id.confirm_new_password) EditText confirmNewPass;

    @BindView(R.id.text_error) TextView error;

    @BindView(R.id.text_header) TextView textHeader;

    private String oldPassword;
    private String newPassword;
    private String confirmNewPassword;
    private String userName;
    private LoginOTPActivity.SCREEN_MODE screenMode;

    public UpdatePasswordFragment(){
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    )
    {
        View view = inflater.inflate(R.layout.fragment_update_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnTextChanged(R.id.old_password)
    public void onOldPasswordFocusChange() {
        validateMinLength();
    }

    private void validateMinLength() {
        // Disabled first, then enabled only if the current mode's checks pass; for example, in
        // update mode a 5-character old password keeps it off whatever the new one is.
        presenter.enableSubmitButton(false);
        switch (getScreenMode()) {
            // Reset mode ignores the old password field, which onViewCreated hides.
            case RESET_PASSWORD:
                if (newPass != null && newPass.getText().toString().length() >= MIN_LENGTH) {
                    presenter.enableSubmitButton(true);
                }
                break;

            case UPDATE_PASSWORD:
                if (oldPass != null
                        && oldPass.getText().toString().length() >= MIN_LENGTH
                        && newPass != null
                        && newPass.getText().toString().length() >= MIN_LENGTH)
                {
                    presenter.enableSubmitButton(true);
                }
                break;
            default:
                // Any mode other than the two above enables submit without a length check.
                presenter.enableSubmitButton(true);
                break;
        }
    }

    @OnTextChanged(R.id.new_password)
    public void onNewPasswordFocusChange() {
        validateMinLength();
    }

    @Override
    public void show(String text) {
        try {
            RoundedOkDialog dialog = new RoundedOkDialog(text);
            // Any exception while showing, such as having no activity, is dropped and no dialog
            // appears.
            dialog.show(getActivity().getSupportFragmentManager(), "");
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oldPass.requestFocus();
        // LengthFilter rejects characters beyond MAX_LENGTH, so the 12-character cap holds for
        // both typing and pasting.
        oldPass.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(MAX_LENGTH) });
        newPass.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(MAX_LENGTH) });
        confirmNewPass.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(MAX_LENGTH) });

        switch (getScreenMode()) {
            case RESET_PASSWORD:
                oldPass.setVisibility(View.GONE);
                break;

            case UPDATE_PASSWORD:
                textHeader.setText(R.string.password_change_notice);
                break;

            default:
                break;
        }
    }

    /**
     * Same value as getNewPassword; both are null until validateData has run.
     */
    public String getPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setScreenMode(LoginOTPActivity.SCREEN_MODE screenMode) {
        this.screenMode = screenMode;
    }

    protected LoginOTPActivity.SCREEN_MODE getScreenMode() {
        if (screenMode == null) {
            // With no mode set, the fragment behaves as the reset screen.
            return LoginOTPActivity.SCREEN_MODE.RESET_PASSWORD;
        }

        return screenMode;
    }

    @Override
    public String validateData() {
        // The fields are copied before checking, so the getters return exactly what was validated.
        oldPassword = oldPass.getText().toString();
        newPassword = newPass.getText().toString();
        confirmNewPassword = confirmNewPass.getText().toString();

        switch (getScreenMode()) {
            case UPDATE_PASSWORD:
                // There is no break here: update mode falls through and also requires a new
                // password that matches its confirmation.
                if (oldPassword.isEmpty()) {
                    return getString(R.string.password_enter_old);
                }

            case RESET_PASSWORD:
                if (newPassword.isEmpty()) {
                    return getString(R.string.password_empty);
                } else if (!confirmNewPassword.equals(newPassword)) {
                    return getString(R.string.password_match);
                }
                break;

            default:
                break;
        }

        // null means the input passed.
        return null;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
