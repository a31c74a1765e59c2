package co.fenvonix.consumer.ui.custom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import co.fenvonix.consumer.R;

import java.util.List;

/**
 * Radio list dialog. The checked row is kept as an index into items, so it survives between opens
 * of the same instance, and is turned back into an item on OK.
 */
public abstract class SingleChoiceDialog<T> extends FenvonixDialog<T> {
    private int selectedIndex = -1;
    private SingleChoiceDialogCallback<T> singleChoiceDialogCallback;

    public SingleChoiceDialog<T> setCallback(SingleChoiceDialogCallback<T> singleChoiceDialogCallback) {
        this.singleChoiceDialogCallback = singleChoiceDialogCallback;
        return this;
    }

    public abstract static class SingleChoiceDialogCallback<T> {
        public abstract void onOk(T selectedItem);

        public abstract void onCancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The labels must have the same length and order as items, because the checked index is
        // used directly as an index into items.
        List<String> labels = getListItemAsString();
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
        builder.setSingleChoiceItems(labels.toArray(new CharSequence[labels.size()]), selectedIndex,
                (dialog, which) -> selectedIndex = which)
                .setPositiveButton(R.string.general_button_ok, (dialog, id) -> {
                    if (singleChoiceDialogCallback != null) {
                        singleChoiceDialogCallback.onOk(getSelectedItem());
                    }
                })
                .setNegativeButton(R.string.general_button_cancel, (dialog, id) -> {
                    if (singleChoiceDialogCallback != null) {
                        singleChoiceDialogCallback.onCancel();
                    }
                });
        return builder.create();
    }

    public abstract List<String> getListItemAsString();

    /**
     * Null while no row is checked.
     */
    public T getSelectedItem() {
        return selectedIndex >= 0 ? items.get(selectedIndex) : null;
    }

    public SingleChoiceDialog<T> setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public SingleChoiceDialog<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }
}
