/*
 * Question subtype built from an existing Question through the superclass constructor; adds no
 * members.
 */
package co.fenvonix.consumer.models;

public class OptionalQuestion extends Question {

    public OptionalQuestion(Question question) {
        super(question);
    }
}
