/*
 * Marker type for presenters; it declares no methods.
 */
package co.fenvonix.consumer.ui.base;

public interface BasePresenter {
}
