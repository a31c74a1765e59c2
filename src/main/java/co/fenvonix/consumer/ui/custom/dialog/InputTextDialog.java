/*
 * Dialog fragment that asks for one line of text and passes it, trimmed, to a callback set by the
 * caller. The positive button reads the EditText that onCreateDialog captured. onStart repeats the
 * button colouring itself, because this class extends DialogFragment directly rather than the
 * shared base dialog. No negative button is added, and this class never calls the callback's
 * onCancel.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import co.fenvonix.consumer.R;

public class InputTextDialog extends DialogFragment {

  private EditText editText;
  /**
   * Optional; while it is null, a tap on the positive button does nothing.
   */
  private DialogCallback dialogCallback;

  /**
   * Returns this so that the call can be chained before the dialog is shown.
   */
  public InputTextDialog setCallback(DialogCallback dialogInputCallback) {
    this.dialogCallback = dialogInputCallback;
    return this;
  }

  public interface DialogCallback {
    void onOk(String input);

    void onCancel();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
    // Get the layout inflater
    LayoutInflater inflater = getActivity().getLayoutInflater();

    // Inflate and set the layout for the attachments
    // Pass null as the parent view because its going in the dialog layout
    View view = inflater.inflate(R.layout.custom_dialog_input_text, null);
    // Kept as a field so that the button listener, which runs later, can read the typed text.
    editText = (EditText) view.findViewById(R.id.edit_invitation_code);
    builder.setView(view);
    builder.setPositiveButton(R.string.enter_code, (dialog, which) -> {
        if (dialogCallback != null) {
          // Surrounding whitespace is stripped, so "  abc " reaches onOk as "abc"; an empty field
          // gives "".
          dialogCallback.onOk(editText.getText().toString().trim());
        }
    });
    return builder.create();
  }

  @Override
  public void onStart() {
    super.onStart();
    AlertDialog customDialog = null;
    Button positiveButton = null;
    Button negativeButton = null;
    // Every AlertDialog qualifies here, since this fragment never builds a date picker.
    if (getDialog() instanceof AlertDialog) {
      customDialog = (AlertDialog) getDialog();
      positiveButton = customDialog.getButton(Dialog.BUTTON_POSITIVE);
      negativeButton = customDialog.getButton(Dialog.BUTTON_NEGATIVE);
    }

    // Colours are applied after super.onStart(), once the shown dialog has created its buttons.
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
