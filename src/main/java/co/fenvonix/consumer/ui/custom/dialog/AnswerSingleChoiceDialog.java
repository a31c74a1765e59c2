/*
 * Lists Answer items in the single-choice dialog, labelled by getValue() in item order, and
 * returns the selection typed as Answer.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import co.fenvonix.consumer.models.Answer;

import java.util.ArrayList;
import java.util.List;

public class AnswerSingleChoiceDialog extends SingleChoiceDialog<Answer> {
  @Override
  public List<String> getListItemAsString() {
    List<String> answers = new ArrayList<>();
    for (Answer answer : items) {
      answers.add(answer.getValue());
    }
    return answers;
  }

  @Override
  public Answer getSelectedItem() {
    // Returns the base class's selection unchanged, narrowed to Answer.
    return super.getSelectedItem();
  }
}
