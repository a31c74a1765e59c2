package co.fenvonix.consumer.models;

/**
 * Marks a Question whose answer could not be verified. It adds only the type and is built from an
 * existing Question through the superclass constructor.
 */
public class UnableQuestion extends Question {

    public UnableQuestion(Question question) {
        super(question);
    }
}
