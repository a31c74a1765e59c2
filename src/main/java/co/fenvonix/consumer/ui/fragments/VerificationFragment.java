/*
 * Collects a one-time code typed into a single edit field and mirrors each character into six
 * separate boxes, then asks the hosting activity to submit once six characters are present. A
 * Handler tick every 50 ms counts down the remaining time on a progress bar. When the time runs
 * out, the bar is replaced by a resend button and input is disabled. showCountdown restarts that
 * cycle, onStart and onStop gate the drawing, and onDestroyView cancels pending ticks. setOTP
 * changes the timeout length, but the bar's maximum is read from TIMEOUT only in onCreateView,
 * while showCountdown rereads it on every call.
 */
package co.fenvonix.consumer.ui.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.activities.LoginOTPActivity;
import co.fenvonix.consumer.ui.activities.VerifyActivity;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.sdk.auth.core.models.OTP;

import java.util.List;

import timber.log.Timber;

public class VerificationFragment extends LoginBaseFragment {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.btn_resend)
    View btnResend;
    @BindView(R.id.error)
    TextView tvError;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindViews({R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4, R.id.et_code_5, R.id.et_code_6})
    List<TextView> etCodes;

    private String phone;

    private boolean isActivityRunning;
    private String customTitle;

    /**
     * Serves both as the delay between ticks in milliseconds and as the amount taken off timeLeft
     * per tick, so the countdown tracks real time: the default 60000 takes 1200 ticks.
     */
    private static final int PROGRESS_SPEED = 50;
    /**
     * Timeout in milliseconds, one minute by default; setOTP may replace it.
     */
    protected int TIMEOUT = 60000;
    int timeLeft = TIMEOUT;
    Handler handler = new Handler();

    /**
     * Each run draws the current state first and only then decrements and reposts itself. Tracing
     * timeLeft = 50: the bar shows 50, timeLeft becomes 0 and the tick is reposted; the next run
     * sees the timeout, shows resend and stops the chain.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateCountDownStatus();

            if (!isTimeout()) {
                timeLeft -= PROGRESS_SPEED;
                handler.postDelayed(this, PROGRESS_SPEED);
            }

        }
    };

    /**
     * Clears focus from the field and every box and then refocuses the field, so typing always
     * lands in etCode whichever box was tapped; the keyboard is shown only when the host is a
     * BaseActivity.
     */
    @OnClick({R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4, R.id.et_code_5, R.id.et_code_6})
    public void requestFocus() {
        if (etCode.requestFocus()) {
            etCode.clearFocus();
        }
        for (int i = 0; i < etCodes.size(); i++) {
            etCodes.get(i).clearFocus();
        }

        etCode.requestFocus();

        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showSoftKeyboard(etCode);
        }
    }

    /**
     * Does nothing between onStop and onStart, so a tick that runs out while stopped ends the
     * chain without showing resend; onResume calls this again to catch up.
     */
    private void updateCountDownStatus() {
        if (!isActivityRunning) {
            return;
        }
        if (!isTimeout()) {
            // The animated setProgress overload exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(timeLeft, true);
            } else {
                progressBar.setProgress(timeLeft);
            }
        } else {
            showResend();
        }
    }

    /**
     * timeLeft falls in steps of 50, so it reaches 0 exactly only when TIMEOUT is a multiple of
     * 50; for example 120 goes 70, 20, -30.
     */
    public boolean isTimeout() {
        return timeLeft <= 0;
    }

    /**
     * Any exception on the LoginOTPActivity path sends control to the VerifyActivity path, whether
     * it is a failed cast or one thrown by requestOTP itself.
     */
    @OnClick(R.id.btn_resend)
    public void resendOTP() {
        try {
            LoginOTPActivity loginOTPActivity = (LoginOTPActivity) getActivity();
            loginOTPActivity.requestOTP();
        } catch (Exception ex) {
            VerifyActivity verifyActivity = (VerifyActivity) getActivity();
            verifyActivity.requestOTP();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_otp_verification, container, false);
        ButterKnife.bind(this, v);
        // The bar's maximum is fixed here, so a later TIMEOUT change does not rescale it.
        progressBar.setMax(TIMEOUT);
        progressBar.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Copies the field into the boxes by position and blanks the rest; for example "123"
            // fills boxes 1 to 3 and clears boxes 4 to 6.
            @Override
            public void afterTextChanged(Editable s) {
                String code = "";
                try {
                    code = etCode.getText().toString();
                } catch (Exception e) {
                    Timber.e(e);
                }
                for (int i = 0; i < code.length(); i++) {
                    etCodes.get(i).setText(code.substring(i, i + 1));
                }


                for (int i = code.length(); i < 6; i++) {
                    etCodes.get(i).setText("");

                }
                // Submission goes to the host activity, using the same cast-and-fallback order as
                // resendOTP.
                if (code.length() >= 6) {

                    try {
                        LoginOTPActivity activity = (LoginOTPActivity) getActivity();
                        activity.submit();
                    } catch (Exception ex) {
                        VerifyActivity activity = (VerifyActivity) getActivity();
                        activity.submit();
                    }
                }
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is replaced only if setCustomTitle stored a non-empty value before the view
        // was created.
        if (!TextUtils.isEmpty(customTitle)) {
            tvTitle.setText(customTitle);
        }

        showCountdown();
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private void showResend() {
        btnResend.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvError.setText("");
        disableInputOTP(true);
    }

    /**
     * Clearing the field also blanks all six boxes through the text watcher. The first tick comes
     * 500 ms later.
     */
    public void showCountdown() {
        btnResend.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(TIMEOUT);
        timeLeft = TIMEOUT;
        etCode.setText("");
        disableInputOTP(false);

        requestFocus();

        // Removing the pending tick first keeps a single chain alive; without it, a second call
        // would run two chains and halve the countdown.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 500);
    }


    /**
     * Joins the box texts in list order, which is the et_code_1 to et_code_6 order set by the
     * binding; it returns an empty string once the bindings are cleared.
     */
    public String getOTP() {
        StringBuilder builder = new StringBuilder();
        if (etCodes == null || etCodes.isEmpty()) {
            return builder.toString();
        }

        for (int i = 0; i < etCodes.size(); i++) {
            final TextView textView = etCodes.get(i);
            if (textView != null && textView.getText() != null) {
                builder.append(textView.getText().toString());
            }
        }

        return builder.toString();
    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityRunning = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCountDownStatus();

    }

    @Override
    public void onDestroyView() {
        // Pending ticks touch progressBar and the other bound views, so they are removed before
        // the view goes away.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void show(String message) {
        // showResend clears this message again.
        tvError.setText(message);
    }

    /**
     * A value of true disables the field and all six boxes, and false enables them.
     */
    public void disableInputOTP(boolean disable) {

        etCode.setEnabled(!disable);

        for (int i = 0; i < etCodes.size(); i++) {
            final TextView textView = etCodes.get(i);
            textView.setEnabled(!disable);
        }

    }

    /**
     * Only a positive expiry is taken, and it is used directly as TIMEOUT, which the countdown
     * treats as milliseconds; any exception from the conversion leaves the old value.
     */
    public void setOTP(OTP otp) {
        if (otp != null && otp.getExpiresIn() != null && otp.getExpiresIn() > 0) {
            try {

                TIMEOUT = otp.getExpiresIn().intValue();
            } catch (Exception ex) {

            }
        }
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }
}
