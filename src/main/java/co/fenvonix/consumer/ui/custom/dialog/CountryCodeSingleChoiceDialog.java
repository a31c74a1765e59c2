/*
 * Lists CountryCode items in the single-choice dialog by getName(), so that each label's position
 * matches its item's index.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import co.fenvonix.consumer.models.CountryCode;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeSingleChoiceDialog extends SingleChoiceDialog<CountryCode> {

  @Override
  public List<String> getListItemAsString() {
    List<String> condition = new ArrayList<>();
    for (CountryCode item : items) {
      condition.add(item.getName());
    }
    return condition;
  }
}
