/*
 * Declares TopUpResponse as an empty class with no fields or methods.
 */
package co.fenvonix.consumer.programs.common;

public class TopUpResponse {
}
