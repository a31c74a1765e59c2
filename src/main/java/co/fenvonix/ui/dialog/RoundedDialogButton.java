/*
 * Holds a button's label and a colour resource id, which the dialogs pass to addFirstButton and
 * addSecondButton.
 */
package co.fenvonix.ui.dialog;

import co.fenvonix.ui.R;

public class RoundedDialogButton {
    String buttonText;

    /**
     * Turquoise is kept when the one-argument constructor is used; getColor returns this resource
     * id, not a resolved colour value.
     */
    int colorRes = R.color.fenvonixColorTurquoise;

    public RoundedDialogButton(String buttonText) {
        this.buttonText = buttonText;
    }

    public RoundedDialogButton(String buttonText, int colorRes) {
        this.buttonText = buttonText;
        this.colorRes = colorRes;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getColor() {
        return colorRes;
    }

    public void setColor(int colorRes) {
        this.colorRes = colorRes;
    }
}
