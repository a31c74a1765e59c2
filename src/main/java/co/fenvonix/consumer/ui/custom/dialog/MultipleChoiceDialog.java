/*
 * Abstract multiple-choice dialog that shows the labels from getListItemAsString, tracks which row
 * indexes are checked, and on OK maps those indexes back into items for the callback. Items and
 * the callback must be set before the dialog is created, because onCreateDialog builds the labels
 * at once. mSelectedItems outlives each onCreateDialog call on the same instance, so rows checked
 * earlier appear preselected.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import co.fenvonix.consumer.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class MultipleChoiceDialog<T>  extends FenvonixDialog{
    List<T> items;
    /**
     * Raw list of boxed Integer row indexes, kept in the order the rows were checked; it is
     * created lazily.
     */
    protected List mSelectedItems;
    private List<String> stringName = new ArrayList<>();
    MultipleChoiceDialogCallback<T> multipleChoiceDialogCallback;

    public MultipleChoiceDialog setCallback(MultipleChoiceDialogCallback<T> multipleChoiceDialogCallback) {
        this.multipleChoiceDialogCallback = multipleChoiceDialogCallback;
        return this;
    }

    public interface MultipleChoiceDialogCallback<T> {
        void onOk(List<T> multipleChoices);

        void onCancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Created only once, so that a rebuilt dialog keeps the earlier selection.
        if (mSelectedItems == null) {
            mSelectedItems = new ArrayList();
        }
        // The labels must exist before getCheckedState, which sizes its array from them.
        stringName = getListItemAsString();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
        builder.setMultiChoiceItems(stringName.toArray(new CharSequence[stringName.size()]), getCheckedState(),
                (dialog, which, isChecked) -> {
                    // which is the row index; adding it boxes it to an Integer.
                    if (isChecked) {
                        // If the user checked the item, add it to the selected items
                        mSelectedItems.add(which);
                    } else if (mSelectedItems.contains(which)) {
                        // Else, if the item is already in the array, remove it
                        mSelectedItems.remove(Integer.valueOf(which));
                    }
                })
                // Set the action buttons
                .setPositiveButton(R.string.general_button_ok, (dialog, id) -> {
                    if (multipleChoiceDialogCallback != null) {
                        List<T> multipleChoices = new ArrayList<>();
                        // The result follows checking order, not list order: checking row 2 and
                        // then row 0 yields items 2 and 0, in that order.
                        for (int i = 0; i < mSelectedItems.size(); i++) {
                            try {
                                multipleChoices.add(items.get((Integer) mSelectedItems.get(i)));
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                        multipleChoiceDialogCallback.onOk(multipleChoices);
                    }
                })
                .setNegativeButton(R.string.general_button_cancel, (dialog, id) -> {
                    if (multipleChoiceDialogCallback != null) {
                        multipleChoiceDialogCallback.onCancel();
                    }
                });
        return builder.create();
    }

    // Array of boolean corresponding to the indexes of the items in the list.
    // These are preselected conditions when creating the dialog.
    private boolean[] getCheckedState() {
        // One flag per label. A stored index at or beyond the label count would throw here.
        boolean checkedItem[] = new boolean[stringName.size()];
        for (Object selected : mSelectedItems) {
            checkedItem[(Integer) selected] = true;
        }
        return checkedItem;
    }

    /**
     * One label per item, and each label's position must equal its item's index in items.
     */
    public abstract List<String> getListItemAsString();

    /**
     * Returns this for chaining; it must be called before onCreateDialog, which reads items
     * through the labels.
     */
    public MultipleChoiceDialog setItems(List<T> items) {
        this.items = items;
        return this;
    }
}
