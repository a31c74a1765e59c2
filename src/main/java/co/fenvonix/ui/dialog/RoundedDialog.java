package co.fenvonix.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.fenvonix.ui.R;

/**
 * Dialog with a title, a placeHolder frame for the content layout of a subclass and up to two
 * buttons below it. Buttons may be added before or after the view is created; a click closes the
 * dialog and then reaches the callback.
 */
@SuppressLint("ValidFragment")
public class RoundedDialog extends DialogFragment implements View.OnClickListener {

    private String title;
    private RoundedDialogButton firstButton;
    private RoundedDialogButton secondButton;
    private RoundedDialogCallback roundedDialogCallback;

    private TextView firstButtonView;
    private TextView secondButtonView;

    public RoundedDialog(String title) {
        this.title = title;
    }

    public RoundedDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout draws its own background, so the window gets no title bar and no frame.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_rounded, container, false);

        TextView titleView = view.findViewById(R.id.rounded_dialog_title);
        // Without a title only the content layout and the buttons are shown.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        FrameLayout placeHolder = view.findViewById(R.id.placeHolder);
        if (getContentLayout() != 0) {
            inflater.inflate(getContentLayout(), placeHolder, true);
        }

        firstButtonView = view.findViewById(R.id.rounded_dialog_first_button);
        secondButtonView = view.findViewById(R.id.rounded_dialog_second_button);
        firstButtonView.setOnClickListener(this);
        secondButtonView.setOnClickListener(this);
        // Buttons added before the view existed are shown now.
        showButton(firstButtonView, firstButton);
        showButton(secondButtonView, secondButton);
        updateDialogMode();
        return view;
    }

    /**
     * Layout inflated into placeHolder below the title. 0 means no content.
     */
    protected int getContentLayout() {
        return 0;
    }

    public RoundedDialog addFirstButton(RoundedDialogButton button) {
        firstButton = button;
        showButton(firstButtonView, button);
        return this;
    }

    public RoundedDialog addSecondButton(RoundedDialogButton button) {
        secondButton = button;
        showButton(secondButtonView, button);
        updateDialogMode();
        return this;
    }

    public RoundedDialog setRoundedDialogCallback(RoundedDialogCallback roundedDialogCallback) {
        this.roundedDialogCallback = roundedDialogCallback;
        return this;
    }

    /**
     * One-button mode when no second button was added: the first button then fills the row.
     */
    protected void updateDialogMode() {
        if (secondButtonView != null) {
            secondButtonView.setVisibility(secondButton == null ? View.GONE : View.VISIBLE);
        }
    }

    private void showButton(TextView buttonView, RoundedDialogButton button) {
        if (buttonView == null || button == null || getContext() == null) return;
        buttonView.setText(button.getButtonText());
        buttonView.setBackgroundColor(ContextCompat.getColor(getContext(), button.getColor()));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (roundedDialogCallback == null) return;
        if (v.getId() == R.id.rounded_dialog_first_button) {
            roundedDialogCallback.onFirstButtonClicked(firstButton);
        } else if (v.getId() == R.id.rounded_dialog_second_button) {
            roundedDialogCallback.onSecondButtonClicked(secondButton);
        }
    }

    /**
     * Receives the clicked button's RoundedDialogButton.
     */
    public static abstract class RoundedDialogCallback {
        public abstract void onFirstButtonClicked(Object data);

        public abstract void onSecondButtonClicked(Object data);
    }
}
