package co.fenvonix.consumer.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.presenters.VerifyPresenter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.fragments.VerificationFragment;

/**
 * Confirms a phone answer with the OTP sent to it: a VerificationFragment takes the code and
 * VerifyPresenter sends the answer (to the update endpoint with EXTRA_IS_UPDATE_QUESTION). The
 * starter passes EXTRA_ANSWER_ID, EXTRA_ALTERNATIVE_PHONE and the EXTRA_CONFIRMATION_CODE of the
 * code already sent; the screen ends with RESULT_OK once the answer is in.
 */
public class VerifyActivity extends BaseActivity implements VerifyPresenter.VerifyView {

    private VerifyPresenter presenter;
    private VerificationFragment verifyFragment;
    private boolean isUpdate;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId) {
        setToolbarTitle(getString(R.string.login_otp_verify_title));
        String phone = getIntent().getStringExtra("EXTRA_ALTERNATIVE_PHONE");
        isUpdate = getIntent().getBooleanExtra("EXTRA_IS_UPDATE_QUESTION", false);
        presenter = new VerifyPresenter(this,
                getIntent().getLongExtra("EXTRA_ANSWER_ID", 0),
                phone,
                getIntent().getStringExtra("EXTRA_CONFIRMATION_CODE"));

        verifyFragment = new VerificationFragment();
        verifyFragment.setPhone(phone);
        openFragment(verifyFragment, R.id.verify_container);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_verify;
    }

    /**
     * Called by VerificationFragment once six digits are in.
     */
    public void submit() {
        String otp = verifyFragment.getOTP();
        if (otp.length() < 6) {
            show(getString(R.string.login_otp_warning_otp));
            return;
        }
        if (isUpdate) {
            presenter.updateQuestion(otp);
        } else {
            presenter.submitQuestion(otp);
        }
    }

    /**
     * Called by VerificationFragment's resend button.
     */
    public void requestOTP() {
        presenter.requestOTP();
    }

    @Override
    public void submitSuccess() {
        hideSoftKeyboard();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void show(String errorMessage) {
        verifyFragment.show(errorMessage);
    }

    @Override
    public void requestOTPSuccess() {
        verifyFragment.showCountdown();
    }

    @Override
    public void disableInputOTP(boolean disable) {
        verifyFragment.disableInputOTP(disable);
    }
}
