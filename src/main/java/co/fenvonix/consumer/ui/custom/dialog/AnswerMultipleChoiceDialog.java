/*
 * Lists Answer items in the multiple-choice dialog, labelling each by its getValue() text in item
 * order.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import co.fenvonix.consumer.models.Answer;

import java.util.ArrayList;
import java.util.List;

public class AnswerMultipleChoiceDialog extends MultipleChoiceDialog<Answer> {

  @Override
  public List<String> getListItemAsString() {
    List<String> answers = new ArrayList<>();
    for (Answer answer : items) {
      answers.add(answer.getValue());
    }
    return answers;
  }
}
