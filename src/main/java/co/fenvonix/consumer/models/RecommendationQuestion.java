/*
 * A Question subtype that is built by copying an existing Question through super.
 */
package co.fenvonix.consumer.models;

public class RecommendationQuestion extends Question {
    public RecommendationQuestion(Question q) {
        super(q);
    }

}
