/*
 * Parses an order-detail page into at most one transaction, keyed on div.order-details__column.
 * The first column gives the date, id and amount, and the fourth order-details section gives the
 * address. The progress tracker gives the status, and each products container becomes one item. A
 * transaction is returned whenever a column exists, even with no products. Each field is read in
 * its own try block, so missing markup leaves only that field unset.
 */
package co.fenvonix.consumer.ui.custom.ecommerce;

import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.EItem;
import co.fenvonix.consumer.models.ETransaction;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LazadaParser implements ECommerceParser {

    @Override
    public List<ETransaction> parse(String html) {
        String status = null;
        //DOCUMENT
        Element dataPanel = null;
        //E-COMMERCE
        ETransaction eTransaction = null;
        List<EItem> eItems = null;
        //LIST ECOMMERCE
        List<ETransaction> eTransactions = new ArrayList<>();

        Elements elements = Jsoup.parse(html)
                .select("div.order-details__column");
        if (elements != null && elements.size() > 0) {
            eTransaction = new ETransaction();
            eItems = new ArrayList<>();

            try {
                dataPanel = elements.get(0);
            } catch (Exception ignored) {
            }

            if (dataPanel != null) {
                try {
                    eTransaction.setTransactionDate(dataPanel.select("span").get(1)
                            .html());
                } catch (Exception ignored) {
                }

                try {
                    // The column is itself a div, and jsoup's select includes the context element.
                    // So index 1 is the column's first nested div and index 2 its second.
                    eTransaction.setTransactionId(dataPanel.select("div").get(1)
                            .html());
                } catch (Exception ignored) {
                }

                try {
                    // Keeps the text after the first RP marker, so Total RP 150.000 passes 150.000
                    // on. Without the marker, the array index throws and the amount stays unset.
                    eTransaction.setAmount(Utility.toRpDouble(dataPanel.select("div").get(2).html()
                            .split("RP")[1].trim()));
                } catch (Exception ignored) {
                }

                try {
                    // Index 3 is the fourth section. Its address lines are joined in order, with
                    // newlines removed and no separator added.
                    Elements data = Jsoup.parse(html).select("section.order-details__section")
                            .get(3)
                            .select("div.order-details__address-line");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < data.size(); i++) {
                        sb.append(data.get(i).html());
                    }
                    eTransaction.setDeliverLocation(sb.toString().replaceAll("\n", ""));
                } catch (Exception ignored) {
                }

                try {
                    Elements check = Jsoup.parse(html).select("div" +
                            ".order-details__progress-states").get(0)
                            .select("div.order-details__progress-state");
                    // Every state that contains a name element overwrites the status, so the last
                    // such state in document order wins. Only the first line of its markup is
                    // kept.
                    for (Element c : check) {
                        if (c.html().contains("order-details__progress-state__name")) {
                            status = c.select("div.order-details__progress-state__name")
                                    .get(0).html().split("\n")[0].trim();
                        }
                    }
                    // If no state matched, status is still null and is set as null.
                    eTransaction.setStatus(status);
                } catch (Exception ignored) {
                }
            }

            eTransaction.setSource(EcommerceSite.LAZADA.getName());
            // The page is parsed again here, and each products container found becomes one item.
            Elements orders = Jsoup.parse(html).select("div.order-details__products-container");
            if (orders != null && orders.size() > 0) {
                for (Element ele : orders) {
                    EItem eItem = new EItem();
                    try {
                        eItem.setName(ele.select("div.order-details__product-title").get(0).html());
                        eItem.setPrice(Utility.toRpDouble(ele.select("div" +
                                ".order-details__product-price").get(0).html()));
                        eItem.setQuantity(ele.select("div" +
                                ".order-details__product-quantity").get(0).select
                                ("span.order-details__product-quantity__value").get(0).html());
                        // The return date is read last, so a product without one still keeps the
                        // name, price and quantity set earlier in the block.
                        eItem.setDate(ele.select("div" +
                                ".order-details__return-date").get(0).html());
                    } catch (Exception ignored) {
                    }
                    eItems.add(eItem);
                }
                // With no containers the items are never set, yet the transaction is still added
                // below.
                eTransaction.setItems(eItems);
            }
            eTransactions.add(eTransaction);
        }

        return eTransactions;
    }
}
