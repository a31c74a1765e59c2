/*
 * Feeds hand-built HTML fragments of each shop's order page to that shop's parser and checks the
 * fields of the ETransaction list it returns: id, date, status, amount, delivery location, source
 * and items. Each test builds a fresh parser, so no state is shared between tests. Items are
 * checked through their Gson JSON form by the shared helpers json and assertItem, and single adds
 * the check that exactly one transaction came back.
 */
package co.fenvonix.consumer.ui.custom.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import co.fenvonix.consumer.models.EItem;
import co.fenvonix.consumer.models.ETransaction;

/** The shops' order pages are read into transactions from the page HTML that the web view captured. */
@RunWith(RobolectricTestRunner.class)
public class ECommerceParserTest {

    @Test
    public void tokopediaOrderPageGivesOneTransactionWithOnlyItsLinkedItems() {
        // In this fixture the status is the third span of status-remark, after two filler spans,
        // and the total sits in the second newform-group block. Only the first tx-cart-detail
        // block carries a dtl_id link.
        String html = "<table><tr><td class='status-date'><span>12 Mar 2018</span></td>"
                + "<td class='status-remark'><span>a</span><span>b</span><span>Selesai</span></td></tr></table>"
                + "<a class='inv-number'>INV/2018/77</a>"
                + "<div class='newform-group'><p>Budi</p><p>0812</p><p>Jl. Sudirman 1<br>Jakarta</p></div>"
                + "<div class='newform-group'><p>Total</p><p>Rp 150.000</p></div>"
                + "<div class='tx-cart-detail'><a href='/detail?dtl_id=9'>detail</a><p class='green'>Kaos</p>"
                + "<span>Harga</span><span>Rp 75.000</span></div>"
                + "<div class='tx-cart-detail'><p class='green'>Ongkos kirim</p></div>";

        List<ETransaction> transactions = new TokopediaParser().parse(html);

        assertEquals(1, transactions.size());
        ETransaction t = transactions.get(0);
        assertEquals("INV/2018/77", t.getTransactionId());
        assertEquals("12 Mar 2018", t.getTransactionDate());
        assertEquals("Selesai", t.getStatus());
        // "Rp 150.000" is expected as 150000.0, so the dots are read as thousand separators. The
        // delta of 0.0 demands that exact value.
        assertEquals(150000.0, t.getAmount(), 0.0);
        assertEquals(EcommerceSite.TOKOPEDIA.getName(), t.getSource());
        // The page has two tx-cart-detail blocks, but only one item is expected: the shipping-cost
        // block has no dtl_id link and must not become an item.
        assertEquals(1, t.getItems().size());
    }

    @Test
    public void aPageOfAnotherShopGivesNoTransaction() {
        // A page with none of the shop's markup is expected to give an empty list, not null or an
        // exception.
        assertTrue(new TokopediaParser().parse("<html><body><p>Login</p></body></html>").isEmpty());
    }

    @Test
    public void bukalapakPaymentPageGivesItsTransactionAndItems() {
        // In the Bukalapak fixture, id and status are the first panel's dd elements and the total
        // is the fourth dd of the second panel. Items are the third panel's list entries, and the
        // address is spread over the fourth panel's deflist__value entries.
        String html = "<div class='panel__body'><dl><dd>BL-181203-77</dd><dd><strong>Selesai</strong></dd></dl></div>"
                + "<div class='panel__body'><dl><dd>a</dd><dd>b</dd><dd>c</dd><dd><span>Total</span><span>Rp 250.000</span></dd></dl></div>"
                + "<div class='panel__body'><ul><li><a>foto</a><a>Sepatu Lari</a><span>1</span><span>2</span>"
                + "<span>Rp 200.000</span><span>Jumlah <strong>2</strong></span></li></ul></div>"
                + "<div class='panel__body'><dl><dd class='deflist__value'>Budi</dd><dd class='deflist__value'>0812</dd>"
                + "<dd class='deflist__value'>Rumah</dd><dd class='deflist__value'>Jl. Sudirman 1, </dd>"
                + "<dd class='deflist__value'>Jakarta </dd><dd class='deflist__value'>10220</dd></dl></div>";

        ETransaction t = single(new BukalapakParser().parse(html));

        assertEquals("BL-181203-77", t.getTransactionId());
        assertEquals("Selesai", t.getStatus());
        assertEquals(250000.0, t.getAmount(), 0.0);
        // Of the six deflist__value entries, the name, phone and "Rumah" are left out. The last
        // three are trimmed and joined with nothing between them: "Jl. Sudirman 1, " + "Jakarta "
        // + "10220" gives "Jl. Sudirman 1,Jakarta10220".
        assertEquals("Jl. Sudirman 1,Jakarta10220", t.getDeliverLocation());
        assertEquals(EcommerceSite.BUKALAPAK.getName(), t.getSource());
        // The name is expected from the second link (the first is "foto") and the price from the
        // third span. The quantity is the number inside the "Jumlah" span's strong, kept as the
        // string "2".
        assertItem(t.getItems().get(0), "Sepatu Lari", 200000.0, "2");
    }

    @Test
    public void blibliOrderPageGivesItsTransactionAndFirstProduct() {
        // The four child divs of summary-order-detail hold date, id, total and status, in that
        // order.
        String html = "<div class='summary-order-detail'><div>05 Jan 2019</div><div>ORD-5501</div>"
                + "<div><strong>Rp 120.000</strong></div><div><span>Terkirim</span></div></div>"
                + "<div class='shipping-detail'><p><strong>Budi</strong><br>Jl. Melati 3</p></div>"
                + "<div class='product-detail-block'><span class='productname'><a>Kemeja Batik</a></span>"
                + "<span class='productprice'>Rp 120.000</span><span class='productqty'>1</span></div>";

        ETransaction t = single(new BlibliParser().parse(html));

        assertEquals("05 Jan 2019", t.getTransactionDate());
        assertEquals("ORD-5501", t.getTransactionId());
        assertEquals(120000.0, t.getAmount(), 0.0);
        assertEquals("Terkirim", t.getStatus());
        // The shipping paragraph's text is expected with the br dropped and no space added: "Budi"
        // + "Jl. Melati 3".
        assertEquals("BudiJl. Melati 3", t.getDeliverLocation());
        assertItem(t.getItems().get(0), "Kemeja Batik", 120000.0, "1");
    }

    @Test
    public void jdOrderPageGivesItsTransactionAndProducts() {
        // The id, total and date are the second span of each title-info list entry. The status is
        // the span in the fourth div after that list.
        String html = "<div class='title-info'><ul><li><span>No.</span><span>JD-9001</span></li>"
                + "<li><span>Total</span><span>Rp 3.499.000</span></li><li><span>Tanggal</span><span>2019-02-11</span></li></ul>"
                + "<div>a</div><div>b</div><div>c</div><div><span>Selesai</span></div></div>"
                + "<div class='detail-content'><div class='info'>Jl. Gatot Subroto 5</div><ul class='order-product'>"
                + "<li><div class='title'>Ponsel X</div><div class='price'>Rp 3.499.000</div><div class='pieces'>Qty 1</div></li>"
                + "</ul></div>";

        ETransaction t = single(new JDParser().parse(html));

        assertEquals("JD-9001", t.getTransactionId());
        // Two thousand separators: "Rp 3.499.000" becomes 3499000.0.
        assertEquals(3499000.0, t.getAmount(), 0.0);
        assertEquals("2019-02-11", t.getTransactionDate());
        assertEquals("Selesai", t.getStatus());
        assertEquals("Jl. Gatot Subroto 5", t.getDeliverLocation());
        assertItem(t.getItems().get(0), "Ponsel X", 3499000.0, "1");
    }

    @Test
    public void lazadaOrderPageGivesItsTransactionWithTheLastProgressState() {
        // Only the fourth order-details__section holds address lines. Only the first two progress
        // states have a __name child.
        String html = "<div class='order-details__column'><span>Dipesan</span><span>12 Apr 2019</span>"
                + "<div>LZ-404</div><div>Total RP 89.000</div></div>"
                + "<section class='order-details__section'></section><section class='order-details__section'></section>"
                + "<section class='order-details__section'></section><section class='order-details__section'>"
                + "<div class='order-details__address-line'>Jl. Kenanga 7, </div><div class='order-details__address-line'>Surabaya</div></section>"
                + "<div class='order-details__progress-states'>"
                + "<div class='order-details__progress-state'><div class='order-details__progress-state__name'>Dikemas</div></div>"
                + "<div class='order-details__progress-state'><div class='order-details__progress-state__name'>Dikirim</div></div>"
                + "<div class='order-details__progress-state'><div>Diterima</div></div></div>"
                + "<div class='order-details__products-container'><div class='order-details__product-title'>Tas Ransel</div>"
                + "<div class='order-details__product-price'>Rp 89.000</div><div class='order-details__product-quantity'>"
                + "<span class='order-details__product-quantity__value'>1</span></div>"
                + "<div class='order-details__return-date'>26 Apr 2019</div></div>";

        ETransaction t = single(new LazadaParser().parse(html));

        assertEquals("12 Apr 2019", t.getTransactionDate());
        assertEquals("LZ-404", t.getTransactionId());
        // "Total RP 89.000", with upper-case RP and a leading word, must still give 89000.0.
        assertEquals(89000.0, t.getAmount(), 0.0);
        // The address lines are trimmed and joined without a separator: "Jl. Kenanga 7, " +
        // "Surabaya" gives "Jl. Kenanga 7,Surabaya".
        assertEquals("Jl. Kenanga 7,Surabaya", t.getDeliverLocation());
        // The expected status is "Dikirim", the last state that has a name element, not the third
        // state "Diterima", which has none.
        assertEquals("Dikirim", t.getStatus());
        assertItem(t.getItems().get(0), "Tas Ransel", 89000.0, "1");
        // The item's date field is expected to hold the page's return date, read through the JSON
        // form.
        assertEquals("26 Apr 2019", json(t.getItems().get(0)).get("date").getAsString());
    }

    @Test
    public void shopeeOrderPageGivesItsTransactionAndLinkedItems() {
        // The Shopee fixture uses the same markup classes as the Tokopedia one.
        String html = "<table><tr><td class='status-date'><span>20 Mei 2019</span></td>"
                + "<td class='status-remark'><span>a</span><span>b</span><span>Selesai</span></td></tr></table>"
                + "<a class='inv-number'>SP-777</a><div class='newform-group'><p>Total</p><p>Rp 45.000</p></div>"
                + "<div class='tx-cart-detail'><a href='/d?dtl_id=1'>detail</a><p class='green'>Casing HP</p>"
                + "<span>Harga</span><span>Rp 45.000</span></div>";

        ETransaction t = single(new ShopeeParser().parse(html));

        assertEquals("SP-777", t.getTransactionId());
        assertEquals("20 Mei 2019", t.getTransactionDate());
        assertEquals("Selesai", t.getStatus());
        assertEquals(45000.0, t.getAmount(), 0.0);
        assertEquals(EcommerceSite.SHOPEE.getName(), t.getSource());
        assertEquals("Casing HP", json(t.getItems().get(0)).get("name").getAsString());
    }

    /** Entries of one booking make one transaction; a trip's name joins its two places. */
    @Test
    public void travelokaItineraryGivesOneTransactionPerBooking() {
        // Three itinerary entries: one hotel booking, TV-2, and two trip legs that share the
        // booking id TV-1.
        String html = "<ul>"
                + "<li class='itineraryItem'><span class='bookId'>TV-2</span><div class='bookInfo2'>3 Jun 2019</div>"
                + "<div class='bookInfo1'><!-- react-text: 9 -->Hotel Melati<!-- /react-text --></div></li>"
                + "<li class='itineraryItem'><span class='bookId'>TV-1</span><div class='bookInfo2'>1 Jun 2019</div>"
                + "<div class='bookInfo1'><!-- react-text: 5 -->Jakarta<!-- /react-text --></div>"
                + "<div class='bookInfo1'><!-- react-text: 7 -->Denpasar<!-- /react-text --></div></li>"
                + "<li class='itineraryItem'><span class='bookId'>TV-1</span><div class='bookInfo2'>1 Jun 2019</div>"
                + "<div class='bookInfo1'><!-- react-text: 5 -->Denpasar<!-- /react-text --></div>"
                + "<div class='bookInfo1'><!-- react-text: 7 -->Jakarta<!-- /react-text --></div></li>"
                + "</ul>";

        List<ETransaction> transactions = new TravelokaParser().parse(html);

        // Three entries give two transactions, and TV-1 is expected first even though TV-2 comes
        // first on the page.
        assertEquals(2, transactions.size());
        ETransaction trip = transactions.get(0);
        assertEquals("TV-1", trip.getTransactionId());
        assertEquals("1 Jun 2019", trip.getTransactionDate());
        // Both TV-1 entries become items of that one transaction, one item per entry.
        assertEquals(2, trip.getItems().size());
        // Each place keeps the ": n " text left from its react-text comment, plus a trailing
        // space. The two places of a leg are joined by " - ".
        assertEquals(": 5 Jakarta  - : 7 Denpasar ", json(trip.getItems().get(0)).get("name").getAsString());
        assertEquals(": 9 Hotel Melati ", json(transactions.get(1).getItems().get(0)).get("name").getAsString());
    }

    /** Pages that lack a part the parsers read give what they hold instead of failing the capture. */
    @Test
    public void pagesWithoutTheirOrderPartsGiveWhatTheyHold() {
        // The Bukalapak page has only its first panel and the JD page lacks title-info. Both are
        // expected to give an empty list rather than throw.
        assertTrue(new BukalapakParser().parse("<div class='panel__body'><dl><dd>BL-1</dd></dl></div>").isEmpty());
        assertTrue(new JDParser().parse("<div class='detail-content'><div class='info'>Jl. Melati 3</div></div>").isEmpty());

        // The first entry has no bookId span, yet it still counts. Two transactions are expected,
        // with TV-1 second, in page order here.
        List<ETransaction> trips = new TravelokaParser().parse("<ul><li class='itineraryItem'><div class='bookInfo2'>1 Jun 2019</div></li>"
                + "<li class='itineraryItem'><span class='bookId'>TV-1</span><div class='bookInfo2'>2 Jun 2019</div></li></ul>");
        assertEquals(2, trips.size());
        assertEquals("TV-1", trips.get(1).getTransactionId());
    }

    /**
     * Fails the test unless the list holds exactly one transaction, then returns it.
     */
    private static ETransaction single(List<ETransaction> transactions) {
        assertEquals(1, transactions.size());
        return transactions.get(0);
    }

    /** EItem has no getters: its fields are read as the answer sends them, in JSON. */
    private static JsonObject json(EItem item) {
        // The keys read from this object are the JSON names Gson gives EItem's fields.
        return new Gson().toJsonTree(item).getAsJsonObject();
    }

    /**
     * The price is compared exactly (delta 0.0), and the quantity as a string, as the JSON holds
     * it.
     */
    private static void assertItem(EItem item, String name, double price, String quantity) {
        JsonObject json = json(item);
        assertEquals(name, json.get("name").getAsString());
        assertEquals(price, json.get("price").getAsDouble(), 0.0);
        assertEquals(quantity, json.get("quantity").getAsString());
    }
}
