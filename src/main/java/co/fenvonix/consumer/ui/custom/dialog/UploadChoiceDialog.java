/*
 * Single-choice dialog over plain strings that are shown as their own labels.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import java.util.List;

public class UploadChoiceDialog extends SingleChoiceDialog<String> {
  @Override
  public List<String> getListItemAsString() {
    return items;
  }
}
