package co.fenvonix.consumer.ui.custom.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.fenvonix.consumer.models.ETransaction;

/** The shops' order pages are read into transactions from the page HTML that the web view captured. */
@RunWith(RobolectricTestRunner.class)
public class ECommerceParserTest {

    @Test
    public void tokopediaOrderPageGivesOneTransactionWithOnlyItsLinkedItems() {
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
        assertEquals(150000.0, t.getAmount(), 0.0);
        assertEquals(EcommerceSite.TOKOPEDIA.getName(), t.getSource());
        assertEquals(1, t.getItems().size());
    }

    @Test
    public void aPageOfAnotherShopGivesNoTransaction() {
        assertTrue(new TokopediaParser().parse("<html><body><p>Login</p></body></html>").isEmpty());
    }
}
