/*
 * Parses an order page into at most one transaction, present only when a div.tx-cart-detail
 * exists. Header fields are read from the whole reparsed document, each in its own try block.
 * Items come from the cart-detail blocks that carry a detail link. No delivery address or quantity
 * is read.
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

public class ShopeeParser implements ECommerceParser {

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
                    // The amount is the second paragraph of the last newform-group; with three
                    // groups that is group index 2. With no groups, size minus one is -1, so get
                    // throws and the amount stays unset.
                    eTransaction.setAmount(Utility.toRpDouble(formGroups.get(formGroups.size()-1)
                            .select("p").get(1).html()));
                }catch (Exception ignored){ }

                try{
                    // The status is the third span of the first status-remark cell.
                    eTransaction.setStatus(dataPanel.select("td.status-remark").get(0)
                            .select("span").get(2).html());
                }catch (Exception ignored){ }
            }

            eTransaction.setSource(EcommerceSite.SHOPEE.getName());
            Elements orders = dataPanel.select("div.tx-cart-detail");
            List<Element> eles = new ArrayList<>();
            for(Element e : orders){
                // Only blocks whose markup contains dtl_id= become items, and other cart-detail
                // blocks are skipped. If none qualify, the transaction is still added with an
                // empty item list.
                if(e.html().contains("dtl_id=")){
                    eles.add(e);
                }
            }
            for (Element ele : eles) {
                EItem eItem = new EItem();
                try {
                    eItem.setName(ele.select("p.green").get(0).html());
                    eItem.setPrice(Utility.toRpDouble(ele.select("span").get(1).html()));
                } catch (Exception ignored) {
                }
                eItems.add(eItem);
            }
            eTransaction.setItems(eItems);
            eTransactions.add(eTransaction);
        }

        return eTransactions;
    }
}
