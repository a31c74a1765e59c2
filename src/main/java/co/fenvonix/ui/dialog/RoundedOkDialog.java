/*
 * Base for the rounded dialogs here: it adds a single OK button in turquoise on top of the view
 * RoundedDialog builds, and subclasses add more buttons after calling super.onCreateView.
 */
package co.fenvonix.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.fenvonix.ui.R;

@SuppressLint("ValidFragment")
public class RoundedOkDialog extends RoundedDialog implements View.OnClickListener {

    public RoundedOkDialog(String title) {
        super(title);
    }

    public RoundedOkDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        addFirstButton(new RoundedDialogButton(getResources().getString(R.string.general_button_ok), R.color.fenvonixColorTurquoise));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, including any subclass's, has added its buttons, so
        // updateDialogMode sees the full button set.
        updateDialogMode();
    }
}
