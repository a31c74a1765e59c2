package co.fenvonix.ui.dialog;

import co.fenvonix.ui.R;

/**
 * Label and color resource id for one dialog button.
 */
public class RoundedDialogButton {
    String buttonText;

    /**
     * A color resource id, not a resolved color value. It defaults to turquoise when no color is
     * given.
     */
    int color_2 = R.color.fenvonixColorTurquoise;

    public RoundedDialogButton(String buttonText) {
        this.buttonText = buttonText;
    }

    public RoundedDialogButton(String buttonText, int color_2) {
        this.buttonText = buttonText;
        this.color_2 = color_2;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getColor() {
        return color_2;
    }

    public void setColor(int color_2) {
        this.color_2 = color_2;
    }
}
