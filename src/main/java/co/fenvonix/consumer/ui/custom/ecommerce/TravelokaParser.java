package co.fenvonix.consumer.ui.custom.ecommerce;

import android.text.TextUtils;

import co.fenvonix.consumer.models.EItem;
import co.fenvonix.consumer.models.ETransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Groups itinerary entries into one transaction per booking id, with one item per entry.
 */
public class TravelokaParser implements ECommerceParser {

    @Override
    public List<ETransaction> parse(String html) {
        //E-COMMERCE
        ETransaction eTransaction = null;
        List<EItem> eItems = null;
        //LIST ECOMMERCE
        List<ETransaction> eTransactions = new ArrayList<>();


        Elements elements = Jsoup.parse(html)
                .select("li.itineraryItem");
        if (elements != null && elements.size() > 0) {
            // group itinerary items of the same booking together
            Collections.sort(elements, (e1, e2) -> {
                String pre = "";
                try {
                    pre = e1.select("span.bookId").get(0).html();
                } catch (Exception ignored) {
                }
                String tar = "";
                try {
                    tar = e2.select("span.bookId").get(0).html();
                } catch (Exception ignored) {
                }

                return pre.compareTo(tar);
            });

            String lastBooking = "";
            for (int i = 0; i < elements.size(); i++) {
                Element e = elements.get(i);

                //PREVIOUS LAST BOOKING TOLOK UKUR
                try {
                    // At i = 0, get(-1) throws and lastBooking keeps "". If the previous entry has
                    // no id, the value from the one before it is kept.
                    lastBooking = elements.get(i - 1).select("span.bookId").get(0).html();
                } catch (Exception ignored) {
                }

                //CURRENT BOOKING TOLOK UKUR
                String currentBooking = "";
                try {
                    currentBooking = e.select("span.bookId").get(0).html();
                } catch (Exception ignored) {
                }

                // A new transaction starts at the first entry and whenever the id differs from the
                // previous entry's. Later entries with the same id add items to it.
                if (eTransaction == null || !currentBooking.equals(lastBooking)) { // kalau sudah berganti booking
                    //DATA TRANSACTION
                    eTransaction = new ETransaction();

                    Element dataPanel = null;
                    try {
                        dataPanel = Jsoup.parse(html);
                    } catch (Exception ignored) {
                    }

                    if (dataPanel != null) {
                        try {
                            eTransaction.setTransactionDate(e.select("div.bookInfo2").get(0).html());
                        } catch (Exception ignored) {
                        }

                        // The booking id doubles as the transaction id.
                        eTransaction.setTransactionId(currentBooking);
                    }
                    eTransaction.setSource(EcommerceSite.TRAVELOKA.getName());
                    //LIST OF ALL TRANSACTION
                    eTransactions.add(eTransaction);
                }

                //INDIVIDUAL ITEM
                EItem eItem = new EItem();
                // Items accumulate on the transaction of the current booking group.
                eItems = eTransaction.getItems();
                if (eItems == null) {
                    eItems = new ArrayList<>();
                }
                String bookInfo1Left = "";
                String bookInfo1Right = "";
                try {
                    bookInfo1Left = e.select("div.bookInfo1").get(0).html();
                    // Keeps the text after the first "react-text" marker, with comment delimiters,
                    // slashes and newlines stripped. The right side is the second bookInfo1 block,
                    // read the same way; an entry with one block has no right side.
                    bookInfo1Left = bookInfo1Left.split("react-text")[1].replaceAll("<!--", "").replaceAll("-->", "").replaceAll("/", "").replaceAll("\n", "");
                    bookInfo1Right = e.select("div.bookInfo1").get(1).html();
                    bookInfo1Right = bookInfo1Right.split("react-text")[1].replaceAll("<!--", "").replaceAll("-->", "").replaceAll("/", "").replaceAll("\n", "");
                } catch (Exception ignored) {
                }

                // The name is the left text alone when the right is empty, otherwise "left -
                // right". If reading fails, both parts stay "".
                if (TextUtils.isEmpty(bookInfo1Right)) {
                    eItem.setName(bookInfo1Left);
                } else {
                    eItem.setName(bookInfo1Left + " - " + bookInfo1Right);
                }
                //ADD ITEM FOR CURRENT TRANSACTION
                eItems.add(eItem);
                eTransaction.setItems(eItems);
            }
        }

        return eTransactions;
    }
}
