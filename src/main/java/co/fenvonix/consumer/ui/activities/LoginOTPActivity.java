/*
 * Runs the phone sign-in flow in one activity by swapping fragments in a single placeholder under
 * one shared submit button. The start extras pick the first page: update password, set password,
 * or phone login. submit reads the current page's input and calls the presenter, which answers
 * through the navigate and show methods to open the next page, show errors, or finish with an OK
 * result. openFragment records each sign-in page with its title, button text and back state in
 * fragmentStacks, and onBackPressed pops that list to restore them, skipping code pages.
 * screenMode is shared state that picks the presenter call on submit and the back rules.
 */
package co.fenvonix.consumer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.presenters.LoginOTPPresenter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.fragments.LoginBaseFragment;
import co.fenvonix.consumer.ui.fragments.LoginFragment;
import co.fenvonix.consumer.ui.fragments.LoginPasswordFragment;
import co.fenvonix.consumer.ui.fragments.UpdatePasswordFragment;
import co.fenvonix.consumer.ui.fragments.VerificationFragment;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;
import co.fenvonix.sdk.auth.core.models.FenvonixException;
import co.fenvonix.sdk.auth.core.models.OTP;
import co.fenvonix.sdk.auth.core.models.Token;
import co.fenvonix.ui.button.Button;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import java.util.ArrayList;
import java.util.List;

public class LoginOTPActivity extends BaseActivity implements LoginOTPPresenter.LoginOTPView {


    /**
     * Boolean intent extra that opens on the set-password page; LoginActivity sets it.
     */
    public static final String FORCE_SET_PASSWORD = "FORCE_SET_PASSWORD";
    /**
     * Boolean intent extra that opens on the update-password page, which takes the old and new
     * password.
     */
    public static final String FORCE_UPDATE_PASSWORD = "FORCE_UPDATE_PASSWORD";

    @BindView(R.id.alertView)
    AlertView alertView;

    @BindView(R.id.placeHolder)
    FrameLayout placeHolder;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    LoginOTPPresenter presenter;
    private UpdatePasswordFragment updatePasswordFragment;
    private LoginPasswordFragment loginPasswordFragment;
    private VerificationFragment verifyFragment;
    private LoginFragment loginFragment;
    /**
     * The page submit acts on; the navigate methods and back navigation replace it.
     */
    private LoginBaseFragment currentFragment;
    /**
     * Stays null when the activity starts on the plain phone page; openFragment and onBackPressed
     * check for null before switching on it.
     */
    SCREEN_MODE screenMode;
    /**
     * Sign-in pages in the order they were opened, used as the back stack.
     */
    List<LoginBaseFragment> fragmentStacks = new ArrayList<LoginBaseFragment>();

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId) {
        presenter = new LoginOTPPresenter(this);
        // Extras decide whether to open update password, set password or the phone login page
        if (getIntent() != null && getIntent().hasExtra(FORCE_UPDATE_PASSWORD) && getIntent().getBooleanExtra(FORCE_UPDATE_PASSWORD, false)) {
            screenMode = SCREEN_MODE.UPDATE_PASSWORD;
            updatePasswordFragment = new UpdatePasswordFragment();
            updatePasswordFragment.setPresenter(presenter);
            updatePasswordFragment.setScreenMode(screenMode);
            updatePasswordFragment.setPresenter(presenter);
            // Title and button text are set before openFragment, which copies them into the
            // fragment so back navigation can restore them.
            setToolbarTitle(getString(R.string.password_change));
            btnSubmit.setText(R.string.action_update);
            openFragment(updatePasswordFragment, R.id.placeHolder);
            currentFragment = updatePasswordFragment;
        } else if (getIntent() != null && getIntent().hasExtra(FORCE_SET_PASSWORD) && getIntent().getBooleanExtra(FORCE_SET_PASSWORD, false)) {
            // Reuses the set-password setup that the presenter's reset path also calls, here with
            // a null user name.
            navigateToResetPassword(null);
        } else {
            loginFragment = new LoginFragment();
            loginFragment.setPresenter(presenter);
            setToolbarTitle(getString(R.string.login_title));
            openFragment(loginFragment, R.id.placeHolder);
            currentFragment = loginFragment;
        }
        // Logged in every start mode, not only on the phone page.
        AnalyticEngine.getInstance().page("login_phone_number_pageload");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_otp;
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (currentFragment instanceof LoginFragment) {
            // Phone number must be 10 to 13 characters long
            if (TextUtils.isEmpty(loginFragment.getPhoneNumber()) || 10 > loginFragment.getPhoneNumber().length() || loginFragment.getPhoneNumber().length() > 13) {
                // A 9-character entry fails and a 10- or 13-character one passes; length counts
                // every character, including a leading plus.
                show(getString(R.string.login_otp_warning_invalid_phone));
                return;
            }
            AnalyticEngine.getInstance().action("login_phone_number_submit");
            // A phone without a password: the backend tells how it signs in (the password page or
            // a code to the phone).
            if (TextUtils.isEmpty(loginFragment.getPassword())) {
                presenter.validateUser(loginFragment.getPhoneNumber());
                return;
            }
            // With a password typed on the phone page, sign-in goes straight to the presenter.
            presenter.loginPassword(loginFragment.getPhoneNumber(), loginFragment.getPassword());
        } else if (currentFragment instanceof VerificationFragment) {
            // Codes shorter than 6 characters are rejected here; longer ones go on to the
            // presenter.
            if (TextUtils.isEmpty(verifyFragment.getOTP()) || verifyFragment.getOTP().length() < 6) {
                showInvalidVerificationCode(getString(R.string.login_otp_warning_otp));
                return;
            }
            // Input stays locked during the request; showInvalidVerificationCode unlocks it on
            // failure.
            verifyFragment.disableInputOTP(true);
            // screenMode tells the presenter which flow the code belongs to, e.g. RESET_PASSWORD
            // for a forgotten password.
            presenter.loginOTP(verifyFragment.getOTP(), screenMode);
        } else if (currentFragment instanceof LoginPasswordFragment) {
            // validateData returns an empty message for valid input and otherwise the message to
            // show. The phone number is still read from loginFragment, so the phone page must have
            // come first.
            if (TextUtils.isEmpty(loginPasswordFragment.validateData())) {
                presenter.loginPassword(loginFragment.getPhoneNumber(), loginPasswordFragment.getPassword());
            } else {
                loginPasswordFragment.show(loginPasswordFragment.validateData());
            }
        } else if (currentFragment instanceof UpdatePasswordFragment) {
            if (TextUtils.isEmpty(updatePasswordFragment.validateData())) {
                // Only UPDATE_PASSWORD and RESET_PASSWORD send a request; any other mode does
                // nothing on submit.
                switch (screenMode) {
                    case UPDATE_PASSWORD:
                        presenter.updatePassword(updatePasswordFragment.getOldPassword(), updatePasswordFragment.getNewPassword());
                        break;
                    case RESET_PASSWORD:
                        presenter.resetPassword(updatePasswordFragment.getNewPassword());
                        break;
                }
            } else {
                updatePasswordFragment.show(updatePasswordFragment.validateData());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void show(boolean status) {
        alertView.show(status);
        // Submit is disabled while the alert view shows loading, so a request cannot be sent
        // twice.
        btnSubmit.setEnabled(!status);

    }

    @Override
    public void show(String message) {
        // The current page shows the message when there is one; the dialog, which falls back to
        // the general error text for an empty message, is used only while no page is current.
        if (currentFragment != null) {
            currentFragment.show(message);
        } else {
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.general_message_error);
            }
            new RoundedOkDialog(message).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void show(FenvonixException exception) {
        // A null exception or one without a message falls back to the general error text.
        show(exception != null &&
                !TextUtils.isEmpty(exception.getErrorMessage()) ? exception.getErrorMessage() : getString(R.string.general_message_error));
    }

    @Override
    public void show(co.fenvonix.consumer.network.FenvonixException exception) {
        show(exception != null &&
                !TextUtils.isEmpty(exception.getErrorMessage()) ? exception.getErrorMessage() : getString(R.string.general_message_error));
    }

    @Override
    public void navigateToVerifyOTP(OTP otp, SCREEN_MODE screenMode, String customTitle) {
        // Stored before the page is built, so a later submit passes this mode to loginOTP.
        this.screenMode = screenMode;

        switch (screenMode) {
            case RESET_PASSWORD:
                setToolbarTitle(getString(R.string.password_forgot));
                break;
            default:
                setToolbarTitle(getString(R.string.login_otp_verify_title));
                break;
        }

        verifyFragment = new VerificationFragment();
        verifyFragment.setPresenter(presenter);
        // The phone number shown on the code page comes from the phone page.
        verifyFragment.setPhone(loginFragment.getPhoneNumber());
        verifyFragment.setCustomTitle(customTitle);
        verifyFragment.setOTP(otp);
        openFragment(verifyFragment, R.id.placeHolder);
        currentFragment = verifyFragment;
        AnalyticEngine.getInstance().page("login_phone_number_verify_pageload");

    }

    @Override
    public void navigateToResetPassword(String userName) {
        screenMode = SCREEN_MODE.RESET_PASSWORD;
        setToolbarTitle(getString(R.string.password_title_set));
        // The button text is set before openFragment so the page records it.
        btnSubmit.setText(R.string.action_submit);
        updatePasswordFragment = new UpdatePasswordFragment();
        updatePasswordFragment.setPresenter(presenter);
        updatePasswordFragment.setScreenMode(screenMode);
        updatePasswordFragment.setPresenter(presenter);
        updatePasswordFragment.setUserName(userName);
        openFragment(updatePasswordFragment, R.id.placeHolder);
        currentFragment = updatePasswordFragment;
    }

    @Override
    public void navigateToLoginPassword(String customTitle, boolean isNewPhone) {
        // A new phone switches to the unverified-account set-password mode; otherwise screenMode
        // keeps its previous value.
        if (isNewPhone) {
            setToolbarTitle(getString(R.string.password_input));
            screenMode = SCREEN_MODE.OLD_ACC_UN_VERIFY_SET_PASS;
        } else {
            setToolbarTitle(getString(R.string.login));
        }
        loginPasswordFragment = new LoginPasswordFragment();
        loginPasswordFragment.setPresenter(presenter);
        loginPasswordFragment.setIsNewPhone(isNewPhone);
        loginPasswordFragment.setPresenter(presenter);
        openFragment(loginPasswordFragment, R.id.placeHolder);
        currentFragment = loginPasswordFragment;
    }

    @Override
    public void navigateToPreviousScreen(Token token) {
        hideSoftKeyboard();
        // An OK result makes LoginActivity load the profile.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void navigateToResend(String customTitle) {
        AnalyticEngine.getInstance().action("login_phone_number_verify_resend");
        // Called after a resend; restarts the countdown on the code page.
        verifyFragment.showCountdown();
    }

    @Override
    public void showInvalidVerificationCode(String message) {
        AnalyticEngine.getInstance().action("login_phone_number_verify_wrong");
        verifyFragment.show(message);
        // Re-enables the code input that submit locked.
        verifyFragment.disableInputOTP(false);
    }

    @Override
    public void showLoginPasswordError(String message) {
        // The password page exists only after navigateToLoginPassword, hence the null check.
        if (loginPasswordFragment != null) {
            loginPasswordFragment.show(message);
        }
    }

    @Override
    public void enableSubmitButton(boolean status) {
        btnSubmit.setEnabled(status);
    }

    @Override
    public void updatePasswordCompleted() {
        hideSoftKeyboard();
        // The activity finishes only when the dialog's first button is pressed; the second does
        // nothing.
        new RoundedOkDialog(getString(R.string.password_have_change))
                .setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
                    @Override
                    public void onFirstButtonClicked(Object tag) {
                        navigateToPreviousScreen(null);
                    }

                    @Override
                    public void onSecondButtonClicked(Object tag) {
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Sends a sign-in code to the phone of the phone page: on the code page a new one, elsewhere
     * the first one, which opens the code page.
     */
    public void requestOTP() {
        presenter.requestOTP(loginFragment.getPhoneNumber(),
                currentFragment instanceof VerificationFragment);
    }

    /**
     * Sets the back button state for the opened fragment and records it in the fragment stack
     */
    @Override
    public void openFragment(Fragment fragmentHomeGrid, int resID) {
        // Back shows by default; it is hidden for password pages in OLD_ACC_VERIFIED_SET_PASS or
        // RESET_PASSWORD mode.
        showBackButton(true);
        if (screenMode != null && (fragmentHomeGrid instanceof LoginPasswordFragment || fragmentHomeGrid instanceof UpdatePasswordFragment)) {
            switch (screenMode) {
                case OLD_ACC_VERIFIED_SET_PASS:
                case RESET_PASSWORD:
                    showBackButton(false);
                    break;
            }
        }

        if (fragmentHomeGrid instanceof LoginBaseFragment) {
            LoginBaseFragment fragment = (LoginBaseFragment) fragmentHomeGrid;
            // The current button text, title and back state are saved in the fragment because
            // onBackPressed restores them from it.
            fragment.setButton(btnSubmit.getText().toString());

            if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
                fragment.setTitle(getSupportActionBar().getTitle().toString());
            }
            if (getSupportActionBar() != null) {
                fragment.setBackButtonState(isBackButtonShowUp);
            }
            // Each opening pushes a new entry, so opening a page again adds it twice.
            fragmentStacks.add(fragment);
        }
        super.openFragment(fragmentHomeGrid, resID);
    }

    @Override
    public void onBackPressed() {
        // In OLD_ACC_VERIFIED_SET_PASS mode a password page ignores back entirely.
        if (screenMode != null && (currentFragment instanceof LoginPasswordFragment || currentFragment instanceof UpdatePasswordFragment)) {
            switch (screenMode) {
                case OLD_ACC_VERIFIED_SET_PASS:
                    return;
            }
        }
        try {
            // The top page is dropped; if the one below is a code page, the method calls itself to
            // drop that too. Trace: [login, verify, password] drops password, finds verify,
            // recurses, drops verify, and restores login.
            if (fragmentStacks != null && fragmentStacks.size() > 1) {
                fragmentStacks.remove(fragmentStacks.size() - 1);
                if (fragmentStacks.get(fragmentStacks.size() - 1) instanceof VerificationFragment) {
                    onBackPressed();
                    return;
                }
                // The restored page's saved title, button text and back state are reapplied before
                // it is shown again.
                currentFragment = fragmentStacks.get(fragmentStacks.size() - 1);
                setToolbarTitle(currentFragment.getTitle());
                btnSubmit.setText(currentFragment.getButton());
                showBackButton(currentFragment.getBackButtonState());
                super.openFragment(currentFragment, R.id.placeHolder);
                return;
            }
        } catch (Exception e) {
        }
        // With one page or none left, the activity closes as cancelled; LoginActivity then hides
        // its progress but loads no profile.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Flow the activity is in; it picks the submit call, the toolbar title and the back rules.
     */
    public enum SCREEN_MODE {
        // In case user updating their own password
        UPDATE_PASSWORD,
        RESET_PASSWORD,
        OLD_ACC_UN_VERIFY_SET_PASS,
        OLD_ACC_VERIFIED_SET_PASS,
        NA
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result also goes to the auth SDK.
        FenvonixAuthSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
