package co.fenvonix.consumer.models;

/**
 * Carries no data yet; the payment detail view only takes it as a type.
 */
public class VirtualAccount {
}
