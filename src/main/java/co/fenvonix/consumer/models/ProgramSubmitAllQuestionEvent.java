package co.fenvonix.consumer.models;

/**
 * Carries no data; receivers react to its type alone.
 */
public class ProgramSubmitAllQuestionEvent {
    // nothing to do here, just an event
}
