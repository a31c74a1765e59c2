/*
 * Single-choice dialog over plain strings that serve as their own labels.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import java.util.List;

public class NetworkChoiceDialog extends SingleChoiceDialog<String> {
  @Override
  public List<String> getListItemAsString() {
    return items;
  }
}
