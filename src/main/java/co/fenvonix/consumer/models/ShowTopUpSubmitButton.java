package co.fenvonix.consumer.models;

/**
 * Carries no data; only the event's type is meaningful to receivers.
 */
public class ShowTopUpSubmitButton {
    // nothing to do here, just an event
}
