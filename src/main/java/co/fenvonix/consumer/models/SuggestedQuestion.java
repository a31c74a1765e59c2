package co.fenvonix.consumer.models;

/**
 * Marks a Question as suggested. It adds only the type and is built from an existing Question
 * through the superclass constructor.
 */
public class SuggestedQuestion extends Question {

    public SuggestedQuestion(Question question) {
        super(question);
    }
}
