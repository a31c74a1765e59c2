/*
 * Base dialog fragment that holds a typed item list for subclasses and restyles the dialog's
 * buttons once the dialog is shown. In onStart it takes the positive and negative buttons from an
 * AlertDialog, or from a DatePickerDialog whose labels are also reset to OK and Cancel. It then
 * colours the positive button turquoise and the negative button dark, both with white text.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import co.fenvonix.consumer.R;

import java.util.List;

public class FenvonixDialog<T> extends DialogFragment {
    /**
     * Protected so that subclasses can fill and read it; this class itself never touches it.
     */
    protected List<T> items;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart() shows the dialog, so the buttons can only be fetched after that call.
        AlertDialog customDialog = null;
        Button positiveButton = null;
        Button negativeButton = null;
        // DatePickerDialog extends AlertDialog, so it is excluded here and reaches the relabelling
        // branch below.
        if (getDialog() instanceof AlertDialog && !(getDialog() instanceof DatePickerDialog)) {
            customDialog = (AlertDialog) getDialog();
            positiveButton = customDialog.getButton(Dialog.BUTTON_POSITIVE);
            negativeButton = customDialog.getButton(Dialog.BUTTON_NEGATIVE);
        } else if (getDialog() instanceof DatePickerDialog) {
            DatePickerDialog datePickerDialog = (DatePickerDialog) getDialog();
            positiveButton = datePickerDialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setText(R.string.general_button_ok);
            negativeButton = datePickerDialog.getButton(Dialog.BUTTON_NEGATIVE);
            negativeButton.setText(R.string.general_button_cancel);
        }

        // Stays null when the dialog is of neither type, and styling is then skipped.
        if (positiveButton != null) {
            positiveButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.fenvonixColorTurquoise));
            positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.fenvonixColorWhite));
        }
        if (negativeButton != null) {
            negativeButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.fenvonixColorDark));
            negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.fenvonixColorWhite));
        }
    }
}
