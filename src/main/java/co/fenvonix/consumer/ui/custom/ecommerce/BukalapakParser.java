/*
 * Reads a payment transaction page built from div.panel__body blocks and returns at most one
 * transaction. Panel 0 supplies the id and status, panel 1 the amount and panel 3 the delivery
 * address. Panel 2 supplies the ordered products, one item per list entry. Each read sits in its
 * own try block, so a missing node only leaves that field unset.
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

public class BukalapakParser implements ECommerceParser {

    @Override
    public List<ETransaction> parse(String html) {
        //E-COMMERCE
        ETransaction eTransaction = null;
        List<EItem> eItems = null;
        //LIST ECOMMERCE
        List<ETransaction> eTransactions = new ArrayList<>();

        Elements elements = Jsoup.parse(html)
                .select("div.panel__body");
        if (elements != null && elements.size() > 0) {
            eTransaction = new ETransaction();
            eItems = new ArrayList<>();

            try {
                // Selecting dd on the whole panel list searches every panel in document order, so
                // index 0 is the first dd on the page.
                eTransaction.setTransactionId(elements.select("dd").get(0).html());
            } catch (Exception ignored) {
            }

            try {
                eTransaction.setAmount(Utility.toRpDouble(Jsoup.parse(html)
                        .select("div.panel__body").get(1).select("dd")
                        .get(3).select("span").get(1).html()));
            } catch (Exception ignored) {
            }

            try {
                // The escaped ampersand text is dropped from the status.
                eTransaction.setStatus(elements.select("dd").get(1).select("strong").get(0).html()
                        .replaceAll("&amp;", ""));
            } catch (Exception ignored) {
            }

            try {
                StringBuilder sb = new StringBuilder();
                // Joins the fourth to sixth value cells of panel 3 with no separator. If any of
                // them is missing, the exception discards the whole address.
                for (int i = 3; i <= 5; i++) {
                    sb.append(elements.get(3).select("dd.deflist__value").get(i)
                            .html());
                }
                eTransaction.setDeliverLocation(sb.toString().replaceAll("\n", " "));
            } catch (Exception ignored) {
            }

            eTransaction.setSource(EcommerceSite.BUKALAPAK.getName());
            // A page with fewer than three panels has no orders, so the result is empty.
            Elements orders = elements.size() > 2 ? elements.get(2).select("li") : null;
            if (orders != null && orders.size() > 0) {
                for (Element ele : orders) {
                    EItem eItem = new EItem();
                    try {
                        eItem.setName(ele.select("a").get(1).html());
                        eItem.setPrice(Utility.toRpDouble(ele.select("span").get(2).html()));
                        eItem.setQuantity(ele.select("span").get(3).select("strong").get(0).html());
                    } catch (Exception ignored) {
                    }

                    // An entry is added even when its field reads fail, so items match the list
                    // entries one to one.
                    eItems.add(eItem);
                }
                eTransaction.setItems(eItems);
                eTransactions.add(eTransaction);
            }
        }

        return eTransactions;
    }
}
