package co.fenvonix.consumer.models;

/**
 * Carries no data; the type alone identifies the event.
 */
public class SubmitQuestionEvent {
}
