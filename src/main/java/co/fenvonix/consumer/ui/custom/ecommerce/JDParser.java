/*
 * Parses an order-detail page into at most one transaction, whose items come from the first
 * ul.order-product list. Nothing is returned unless div.detail-content exists and that list has
 * entries. Header fields are read from div.title-info, each in its own try block. The delivery
 * address is read only when that header is found.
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

public class JDParser implements ECommerceParser {

    @Override
    public List<ETransaction> parse(String html) {
        //DOCUMENT
        Element mainNode = null;
        //E-COMMERCE
        ETransaction eTransaction = null;
        List<EItem> eItems = null;
        //LIST ECOMMERCE
        List<ETransaction> eTransactions = new ArrayList<>();

        Elements elements = Jsoup.parse(html)
                .select("div.detail-content");
        if (elements != null && elements.size() > 0) {
            eTransaction = new ETransaction();
            eItems = new ArrayList<>();

            try{
                mainNode = Jsoup.parse(html).select("div.title-info").get(0);
            }catch (Exception ignored){ }

            if(mainNode!=null){
                try{
                    // Header list entries are fixed by position: entry 0 holds the id, entry 1 the
                    // amount and entry 2 the date. Each value sits in the entry's second span.
                    eTransaction.setTransactionDate(mainNode.select("li").get(2)
                            .select("span").get(1).html());
                }catch (Exception ignored){ }

                try{
                    eTransaction.setTransactionId(mainNode.select("li").get(0)
                            .select("span").get(1).html());
                }catch (Exception ignored){ }

                try{
                    eTransaction.setAmount(Utility.toRpDouble(mainNode.select("li").get(1)
                            .select("span").get(1).html()));
                }catch (Exception ignored){ }

                try{
                    eTransaction.setStatus(mainNode.select("div").get(4).select("span").get(0)
                            .html());
                }catch (Exception ignored){ }

                try{
                    // Takes the first div.info across all detail-content blocks. Because this runs
                    // inside the header check, a page without title-info gets no address.
                    eTransaction.setDeliverLocation(elements.select("div.info").get(0)
                            .html());
                }catch (Exception ignored){ }
            }

            eTransaction.setSource(EcommerceSite.JD.getName());
            // A page without ul.order-product yields no orders and so no transaction.
            Elements orderLists = elements.select("ul.order-product");
            // Only the first matching list is read; entries of any later list are ignored.
            Elements orders = orderLists.isEmpty() ? new Elements() : orderLists.get(0).select("li");
            if (orders != null && orders.size() > 0) {
                for (Element ele : orders) {
                    EItem eItem = new EItem();
                    try {
                        eItem.setName(ele.select("div.title").get(0).html());
                        eItem.setPrice(Utility.toRpDouble(ele.select("div.price").get(0).html()));
                        // The literal Qty label is removed and the whitespace trimmed, so Qty 2
                        // becomes 2.
                        eItem.setQuantity(ele.select("div.pieces").get(0).html()
                                .replaceAll("Qty","").trim());
                    } catch (Exception ignored) {
                    }
                    // The item is added even when its reads fail, giving one item per list entry.
                    eItems.add(eItem);
                }
                eTransaction.setItems(eItems);
                eTransactions.add(eTransaction);
            }
        }

        return eTransactions;
    }
}
