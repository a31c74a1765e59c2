/*
 * Extends BaseView with show overloads taking a flag or message.
 */
package co.fenvonix.consumer.ui.base;

public interface BaseActivityView extends BaseView {
    void show(boolean show);

    void show(String message);
}
