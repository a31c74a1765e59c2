package co.fenvonix.consumer.models;

/**
 * Dummy response
 */
public class EmptyResponse {
}
