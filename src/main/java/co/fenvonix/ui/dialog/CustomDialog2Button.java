/*
 * Shows a rounded dialog with two buttons whose labels the caller supplies, using the same content
 * layout as the cancel/OK dialog. Its onCreateView first lets RoundedOkDialog build the view and
 * add its OK button, then adds the left label in the dark colour and the right label in turquoise.
 */
package co.fenvonix.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.fenvonix.ui.R;

@SuppressLint("ValidFragment")
public class CustomDialog2Button extends RoundedOkDialog implements View.OnClickListener {

    private String leftStr;
    private String rightStr;

    public CustomDialog2Button(String title, String leftStr, String rightStr) {
        super(title);

        this.leftStr = leftStr;
        this.rightStr = rightStr;
    }

    /**
     * Leaves both labels null.
     */
    public CustomDialog2Button() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        addFirstButton(new RoundedDialogButton(leftStr, R.color.fenvonixColorDark));
        addSecondButton(new RoundedDialogButton(rightStr, R.color.fenvonixColorTurquoise));

        return view;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ok_cancel_default_layout;
    }
}
