package co.fenvonix.consumer.ui.custom.dialog;

import android.app.Dialog;
import android.os.Bundle;

import co.fenvonix.consumer.R;

import java.util.Arrays;
import java.util.List;

/**
 * Offers the app's languages by their localized names; OK hands the chosen name to the callback.
 */
public class LanguageChoiceDialog extends SingleChoiceDialog<String> {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    setItems(Arrays.asList(getString(R.string.support_language_english), getString(R.string.support_language_bahasa)));
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public List<String> getListItemAsString() {
    return items;
  }
}
