/*
 * Turns one fetched page's HTML into the transactions found on it.
 */
package co.fenvonix.consumer.ui.custom.ecommerce;

import co.fenvonix.consumer.models.ETransaction;

import java.util.List;

public interface ECommerceParser {
    List<ETransaction> parse(String html);
}
