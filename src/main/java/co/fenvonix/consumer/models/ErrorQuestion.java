/*
 * Subtype of Question, built from an existing question through Question's constructor.
 */
package co.fenvonix.consumer.models;

public class ErrorQuestion extends Question {
    public ErrorQuestion(Question question) {
        super(question);
    }
}
