/*
 * Base for the screens of the OTP login flow. It holds the shared LoginOTPPresenter plus a title,
 * button label and back-button flag that a host can read. On resume it asks the presenter to
 * enable the submit button only when validateData reports no error. Subclasses override
 * validateData to return an error message.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import co.fenvonix.consumer.presenters.LoginOTPPresenter;
import co.fenvonix.ui.dialog.RoundedOkDialog;

public class LoginBaseFragment extends Fragment {

    protected LoginOTPPresenter presenter;
    String title;
    String button;
    private boolean backButtonState;

    public void setPresenter(LoginOTPPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Any exception is swallowed, for example when getActivity returns null after detach, so the
     * message is simply not shown.
     */
    public void show(String message) {
        try {
            RoundedOkDialog dialog = new RoundedOkDialog(message);
            dialog.show(getActivity().getSupportFragmentManager(), "");
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            try {
                // TextUtils.isEmpty is true for null or "", so the default validateData enables
                // submit.
                presenter.enableSubmitButton(TextUtils.isEmpty(validateData()));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns null, meaning valid; subclasses return a non-empty message to keep submit disabled.
     */
    public String validateData() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setBackButtonState(boolean backButtonState) {
        this.backButtonState = backButtonState;
    }

    public boolean getBackButtonState() {
        return backButtonState;
    }
}
