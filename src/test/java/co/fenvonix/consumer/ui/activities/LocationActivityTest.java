/*
 * Tests the map location picker reached from a customer-data question. With location permissions
 * granted, the picker starts at the device position. A touch down and up on the map moves the
 * chosen point and its address. The selected point is returned to the question screen and kept as
 * a verified answer. A second test builds the picker with no permission or sign-up and checks that
 * selecting shows a validation toast and leaves the screen open.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.CustomerAnswer;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * The application context, used for strings and for the bare picker intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * The picker starts at the current position and names its address; a tap on the map picks
     * another point, whose address follows; the chosen point is the location answer.
     */
    @Test
    public void pointPickedOnTheMapIsAnsweredWithItsAddress() throws Exception {
        TestBackend.signUp("6285799000021");
        // Both permissions are granted before the question screen opens, so the picker can read
        // the current position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CustomerDataActivity answer = Answers.open(Answers.question(17)).get();
        // The answer row is found by its label and its root is clicked, which starts the picker
        // for a result.
        Answers.answerView(answer, "Home location").findViewById(R.id.rl_root).performClick();
        IntentForResult started = shadowOf(answer).getNextStartedActivityForResult();

        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, started.intent).setup().get();
        TextView address = picker.findViewById(R.id.txtSearch);
        // The address field is empty until the position and its address arrive.
        TestBackend.idleUntil(() -> address.getText().length() > 0);
        // The device stand-in's position, in central Jakarta.
        assertEquals("-6.20880, 106.84560, Kota Jakarta Pusat, DKI Jakarta, Indonesia", address.getText().toString());

        View map = picker.getSupportFragmentManager().findFragmentById(R.id.placeHolderChild).getView();
        // The tap is 60 px right of and 80 px below the map's centre, so it picks a point away
        // from the starting one.
        tap(map, map.getWidth() / 2f + 60, map.getHeight() / 2f + 80);
        // Waits until the address no longer begins with the starting coordinates, that is, until
        // the tapped point's address has arrived.
        TestBackend.idleUntil(() -> !address.getText().toString().startsWith("-6.20880, 106.84560"));
        picker.findViewById(R.id.btn_select).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        String[] point = picked.getStringExtra("EXTRA_LOCATION").split(",");
        String name = picked.getStringExtra("EXTRA_LOCATION_NAME");
        // The address starts with both coordinates at five decimals. For example, "-6.21,106.85"
        // gives "-6.21000, 106.85000, ". The substring runs to the comma before "Kota" plus two
        // characters, so it keeps the trailing ", ".
        assertEquals(String.format(Locale.US, "%.5f, %.5f, ", Double.parseDouble(point[0]), Double.parseDouble(point[1])),
                name.substring(0, name.indexOf(", Kota") + 2));
        // The raw latitude must differ from the starting one, so the tap really moved the point.
        assertNotEquals("-6.2088", point[0]);

        // The picker's result goes back to the question screen under the original request, and the
        // row then shows the address name.
        shadowOf(answer).receiveResult(started.intent, Activity.RESULT_OK, picked);
        assertEquals(name, ((TextView) Answers.answerView(answer, "Home location").findViewById(R.id.text_value)).getText().toString());
        Answers.submit(answer);
        CustomerAnswer kept = Answers.kept().get(1701L);
        // The kept value is the raw coordinate string from the result, not the address name.
        assertEquals(picked.getStringExtra("EXTRA_LOCATION"), kept.getValue());
        assertEquals("VERIFIED", kept.getStatus());
    }

    /** Without the location permission no point is chosen, and choosing asks for one. */
    @Test
    public void choosingWithoutAPointShowsItsMessage() {
        // No sign-up and no granted permission, so the picker has no point when select is pressed.
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class,
                new Intent(app, LocationActivity.class)).setup().get();
        picker.findViewById(R.id.btn_select).performClick();

        assertEquals(app.getString(R.string.question_location_pick_validate), ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
    }

    /**
     * Sends a down and an up at the same point 50 ms apart. The coordinates are relative to the
     * view the events are dispatched to.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
