/*
 * Contract for home grid entries: title, product code, and a nullable availability flag.
 */
package co.fenvonix.consumer.models;

public interface IHomeGridItem {
    String getTitle();
    String getProductCode();
    Boolean getAvailable();
}
