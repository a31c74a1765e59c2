package co.fenvonix.consumer.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.LanguageUtil;
import co.fenvonix.ui.button.Button;

import com.fenvonix.common.PreferenceUtils;

import java.util.List;

/**
 * The PIN screen. By default it asks for the stored PIN (BaseActivity opens it after the screen
 * went off) and only the right PIN closes it. With PIN_TYPE_INPUT 1 (SupportActivity's PIN item)
 * it creates a PIN: typed twice, then stored under PIN_CODE, the key BaseActivity and
 * SupportActivity read. It is not a BaseActivity, so it never locks itself.
 */
public class LockActivity extends AppCompatActivity {

    private static final int PIN_TYPE_CREATE = 1;
    private static final int PIN_LENGTH = 4;

    TextView tvError;
    Button btnClose;
    View tvWarning;
    EditText etCode;
    Toolbar toolbar;
    List<TextView> etCodes;

    private boolean isCreate;
    /**
     * In create mode, the PIN typed first while its confirmation is awaited; null otherwise.
     */
    private String firstPin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LanguageUtil.Companion.getInstance().updateLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        isCreate = getIntent().getIntExtra("PIN_TYPE_INPUT", 0) == PIN_TYPE_CREATE;
        showTitle(isCreate ? R.string.pin_set : R.string.pin_enter);
        showError(0);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        requestFocus();
    }

    private void onCodeChanged(String code) {
        // Each box shows a dot for a typed digit.
        for (int i = 0; i < etCodes.size(); i++) {
            etCodes.get(i).setText(i < code.length() ? "\u2022" : "");
        }
        if (code.length() > 0) {
            showError(0);
        }
        if (code.length() < PIN_LENGTH) {
            return;
        }

        if (!isCreate) {
            if (code.equals(PreferenceUtils.getString("PIN_CODE", ""))) {
                setResult(RESULT_OK);
                finish();
            } else {
                etCode.setText("");
                showError(R.string.pin_wrong);
            }
        } else if (firstPin == null) {
            firstPin = code;
            etCode.setText("");
            showTitle(R.string.pin_confirm);
        } else if (firstPin.equals(code)) {
            PreferenceUtils.saveString("PIN_CODE", code);
            setResult(RESULT_OK);
            finish();
        } else {
            // A mismatch starts creation over.
            firstPin = null;
            etCode.setText("");
            showTitle(R.string.pin_set);
            showError(R.string.pin_not_match);
        }
    }

    /**
     * 0 clears the error.
     */
    private void showError(@StringRes int message) {
        tvError.setText(message == 0 ? "" : getString(message));
        tvWarning.setVisibility(message == 0 ? View.GONE : View.VISIBLE);
    }

    private void showTitle(@StringRes int titleId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleId);
        }
    }

    void requestFocus() {
        etCode.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etCode, 0);
    }

    /**
     * Creation can be abandoned. The lock itself cannot: the app goes to the background with the
     * lock still on top.
     */
    void close() {
        if (isCreate) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
