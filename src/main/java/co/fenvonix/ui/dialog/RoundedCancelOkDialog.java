/*
 * Shows a rounded dialog with a Cancel button and an OK button, both labelled from string
 * resources. It extends RoundedOkDialog, so super.onCreateView runs first and adds that class's OK
 * button before these two are added.
 */
package co.fenvonix.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.fenvonix.ui.R;

@SuppressLint("ValidFragment")
public class RoundedCancelOkDialog extends RoundedOkDialog implements View.OnClickListener {

    public RoundedCancelOkDialog(String title) {
        super(title);
    }

    public RoundedCancelOkDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // getResources needs the fragment attached, which holds during onCreateView; Cancel goes
        // first in the dark colour.
        addFirstButton(new RoundedDialogButton(getResources().getString(R.string.general_button_cancel), R.color.fenvonixColorDark));
        addSecondButton(new RoundedDialogButton(getResources().getString(R.string.general_button_ok), R.color.fenvonixColorTurquoise));

        return view;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ok_cancel_default_layout;
    }
}
