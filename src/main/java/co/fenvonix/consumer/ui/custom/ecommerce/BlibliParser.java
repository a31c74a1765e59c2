/*
 * Reads an order-detail page and returns at most one transaction, holding a single item. The page
 * counts as an order only when a div.product-detail-block is present; otherwise the list comes
 * back empty. Header fields come from div.summary-order-detail, the address from
 * div.shipping-detail, and the item from the first product block. Each field is read in its own
 * try block, so a missing or reshaped node leaves only that field unset instead of ending the
 * parse.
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

public class BlibliParser implements ECommerceParser {

    @Override
    public List<ETransaction> parse(String html) {
        //DOCUMENT
        Element mainNode = null;
        Element detailNode = null;
        //E-COMMERCE
        ETransaction eTransaction = null;
        List<EItem> eItems = null;
        //LIST ECOMMERCE
        List<ETransaction> eTransactions = new ArrayList<>();

        Elements elements = Jsoup.parse(html)
                .select("div.product-detail-block");
        if (elements != null && elements.size() > 0) {
            eTransaction = new ETransaction();
            eItems = new ArrayList<>();

            try{
                // get(0) throws when the summary is absent. The catch then leaves mainNode null,
                // and every header field below is skipped.
                mainNode = Jsoup.parse(html).select("div.summary-order-detail").get(0);
            }catch (Exception ignored){ }

            if(mainNode!=null){
                try{
                    // jsoup's select includes the element itself when it matches, so index 0 is
                    // the summary div. Indices 1 to 4 are its nested divs in document order: date,
                    // id, amount and status.
                    eTransaction.setTransactionDate(mainNode.select("div").get(1)
                            .html());
                }catch (Exception ignored){ }

                try{
                    eTransaction.setTransactionId(mainNode.select("div").get(2)
                            .html());
                }catch (Exception ignored){ }

                try{
                    eTransaction.setAmount(Utility.toRpDouble(mainNode.select("div").get(3).select("strong").get(0)
                            .html()));
                }catch (Exception ignored){ }

                try{
                    eTransaction.setStatus(mainNode.select("div").get(4).select("span").get(0)
                            .html());
                }catch (Exception ignored){ }

                try{
                    detailNode = Jsoup.parse(html).select("div.shipping-detail").select("p").get(0);
                    // html() returns inner markup, so the strong and br tags are removed by text
                    // replacement. Any other tag stays in the address.
                    eTransaction.setDeliverLocation(detailNode.html()
                            .replaceAll("<strong>","")
                            .replaceAll("</strong>","")
                            .replaceAll("<br>",""));
                }catch (Exception ignored){ }
            }

            eTransaction.setSource(EcommerceSite.BLIBLI.getName());
            EItem eItem = new EItem();
            try {
                eItem.setName(elements.get(0).select("span.productname").get(0).select("a").get(0).html());
                eItem.setPrice(Utility.toRpDouble(elements.get(0).select("span.productprice").get(0).html()));
                eItem.setQuantity(elements.get(0).select("span.productqty").get(0).html());
            } catch (Exception ignored) {
            }
            // The item is added even when every field read failed, so a matched page yields
            // exactly one item.
            eItems.add(eItem);
            eTransaction.setItems(eItems);
            eTransactions.add(eTransaction);
        }
        return eTransactions;
    }
}
