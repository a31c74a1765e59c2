/*
 * Exercises the e-commerce capture flow of a customer-data question under Robolectric. A question
 * screen starts the shop activity for a result, and the test calls the page's script interface
 * itself with a fixed order page. The shop's result is then returned to the question screen,
 * submitted, and checked as the kept answer. A second test checks that sending without any
 * captured order only shows the e-commerce error toast. Each test signs up its own phone number
 * after the backend starts.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.CustomerAnswer;
import co.fenvonix.consumer.ui.custom.ecommerce.EcommerceSite;

@RunWith(RobolectricTestRunner.class)
public class ECommerceActivityTest {

    /** A Bukalapak payment page as the shop shows an order. */
    private static final String ORDER_PAGE = "<div class='panel__body'><dl><dd>BL-181203-77</dd><dd><strong>Selesai</strong></dd></dl></div>"
            + "<div class='panel__body'><dl><dd>a</dd><dd>b</dd><dd>c</dd><dd><span>Total</span><span>Rp 250.000</span></dd></dl></div>"
            + "<div class='panel__body'><ul><li><a>foto</a><a>Sepatu Lari</a><span>1</span><span>2</span>"
            + "<span>Rp 200.000</span><span>Jumlah <strong>2</strong></span></li></ul></div>";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the sign-up and screen building that use the backend.
        TestBackend.start();
    }

    /** The shop's order page is captured and parsed, and its orders are the answer. */
    @Test
    public void capturedOrdersOfAShopAreSent() throws Exception {
        TestBackend.signUp("6285799000051");
        // Question 34 is the one whose shop button is pressed. The request code below equals that
        // id, and the kept answer is looked up under 3401.
        CustomerDataActivity answer = Answers.open(Answers.question(34)).get();
        answer.findViewById(R.id.btn_bukalapak).performClick();
        // This takes the intent the click started, so the same intent can build the shop screen
        // and later carry the shop's result back under the same request.
        IntentForResult started = shadowOf(answer).getNextStartedActivityForResult();
        assertEquals(34, started.requestCode);

        // The shop activity is built from the very intent the question screen started, so it gets
        // that screen's extras.
        ECommerceActivity shop = Robolectric.buildActivity(ECommerceActivity.class, started.intent).setup().get();
        WebView page = shop.findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(EcommerceSite.BUKALAPAK.getUrl()));
        // Even with a zero duration, idleFor still runs tasks already due on the main looper. That
        // is enough for the capture URL to be loaded before it is checked.
        tap(shop.findViewById(R.id.btn_capture), Duration.ZERO);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        // The capture script runs in the page and hands the page's HTML to the app.
        ((ECommerceActivity.MyJavaScriptInterface) shadowOf(page).getJavascriptInterface("HTMLOUT")).processHTML(ORDER_PAGE);
        // One second of main-looper time lets the parsed page reach the UI, which then shows a
        // count toast and a relabelled capture button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The count is 1 because the order page holds a single order. The capture button is then
        // labelled with the same count, for example "Capture (1)".
        assertEquals(String.format(RuntimeEnvironment.getApplication().getString(R.string.transaction_count), 1),
                ShadowToast.getTextOfLatestToast());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.action_capture) + " (1)",
                ((TextView) shop.findViewById(R.id.btn_capture)).getText().toString());
        // Done is tapped with 500 ms of idling, then the test waits until the shop is finishing,
        // so any backend work done on done has completed.
        tap(shop.findViewById(R.id.btn_done), Duration.ofMillis(500));
        TestBackend.idleUntil(shop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        // This hands the shop's result intent to the question screen under the original request,
        // as the platform would when the shop returns.
        shadowOf(answer).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        Answers.submit(answer);
        CustomerAnswer kept = Answers.kept().get(3401L);
        assertEquals("VERIFIED", kept.getStatus());
        // The kept value is passed as the failure message, so a failed check prints the whole JSON
        // answer.
        assertTrue(kept.getValue(), kept.getValue().contains("\"transactionId\":\"BL-181203-77\"")
                && kept.getValue().contains("\"name\":\"Sepatu Lari\""));
    }

    /** Sending without any captured order shows the e-commerce message. */
    @Test
    public void noCapturedOrderShowsItsMessage() throws Exception {
        TestBackend.signUp("6285799000052");
        CustomerDataActivity answer = Answers.open(Answers.question(34)).get();
        // No shop screen is visited, so there is no captured order when update is pressed.
        answer.findViewById(R.id.btn_update).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ecommerce_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the view, then advances the main looper by the given time so work posted by the click
     * can run.
     */
    private static void tap(View view, Duration after) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(after);
    }
}
