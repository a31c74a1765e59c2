/*
 * Parses a transaction list page into at most one transaction, present only when a
 * div.tx-cart-detail exists. The date, id, amount, status and delivery address are read from the
 * whole reparsed document, each in its own try block. Items come from the cart-detail blocks whose
 * markup holds dtl_id=. A transaction with none of them is still returned, with an empty item
 * list.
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

public class TokopediaParser implements ECommerceParser {

    @Override
    public List<ETransaction> parse(String html) {
        //E-COMMERCE
        ETransaction eTransaction = null;
        List<EItem> eItems = null;
        //LIST ECOMMERCE
        List<ETransaction> eTransactions = new ArrayList<>();

        Elements elements = Jsoup.parse(html)
                .select("div.tx-cart-detail");
        if (elements != null && elements.size() > 0) {
            eTransaction = new ETransaction();
            eItems = new ArrayList<>();

            Element dataPanel = null;
            try{
                dataPanel = Jsoup.parse(html);
            }catch (Exception ignored){ }

            if(dataPanel!=null){
                try{
                    eTransaction.setTransactionDate(dataPanel.select("td.status-date").get(0)
                            .select("span").get(0).html());
                }catch (Exception ignored){ }

                try{
                    eTransaction.setTransactionId(dataPanel.select("a.inv-number").get(0)
                            .html());
                }catch (Exception ignored){ }

                try{
                    Elements formGroups = dataPanel.select("div.newform-group");
                    // Uses the last newform-group, whose second paragraph holds the amount, while
                    // the address below comes from the first group. A page with one group reads
                    // both values from that group.
                    eTransaction.setAmount(Utility.toRpDouble(formGroups.get(formGroups.size()-1)
                            .select("p").get(1).html()));
                }catch (Exception ignored){ }

                try{
                    eTransaction.setStatus(dataPanel.select("td.status-remark").get(0)
                            .select("span").get(2).html());
                }catch (Exception ignored){ }

                try {
                    // The address is the third paragraph of the first group. Its br tags become
                    // spaces, since html() keeps markup.
                    eTransaction.setDeliverLocation(dataPanel.select("div.newform-group").get(0)
                            .select("p").get(2).html().replaceAll("<br>", " "));
                } catch (Exception ignored) {
                }
            }

            eTransaction.setSource(EcommerceSite.TOKOPEDIA.getName());
            Elements orders = dataPanel.select("div.tx-cart-detail");
            List<Element> eles = new ArrayList<>();
            for(Element e : orders){
                if(e.html().contains("dtl_id=")){
                    eles.add(e);
                }
            }
            for (Element ele : eles) {
                EItem eItem = new EItem();
                try {
                    eItem.setName(ele.select("p.green").get(0).html());
                    eItem.setPrice(Utility.toRpDouble(ele.select("span").get(1).html()));
                    // Takes the third row's markup, keeps the piece after the second occurrence of
                    // span, and strips angle brackets, newlines, spaces and every x. For
                    // <span>Qty</span> 2 x the split gives <, >Qty</ and > 2 x, which leaves 2.
                    eItem.setQuantity(ele.select("div.row-fluid").get(2).html()
                            .split("span")[2].replaceAll(">", "")
                            .replaceAll("<", "").replaceAll("\n", "")
                            .replaceAll(" ", "").replaceAll("x", ""));
                } catch (Exception ignored) {
                }
                // The item is added even when its reads fail, so each qualifying block gives one
                // item.
                eItems.add(eItem);
            }
            eTransaction.setItems(eItems);
            eTransactions.add(eTransaction);
        }

        return eTransactions;
    }
}
