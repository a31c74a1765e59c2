/*
 * Drives the shop-photo answer end to end under Robolectric. The answer screen is built for
 * question 72, taken from the backend's shop questions, and its first photo slot is clicked. The
 * camera activity is then built from the intent that click started for a result. Two capture,
 * preview and keep rounds fill the captured list, a third capture must raise the maximum-photo
 * dialog, and done finishes the camera. The camera's result is then fed back into the answer
 * screen, which is submitted and checked through what the backend kept. setUp starts the test
 * backend and grants camera and storage permissions before each test.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.CustomerAnswer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ShopApi;

@RunWith(RobolectricTestRunner.class)
public class CaptureScreenActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // The permissions are granted before any activity is built, so the capture screen finds
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The shop photo takes two photos: each one is taken, previewed and kept, a third is refused,
     * and the kept ones go back to the answer and are sent with it.
     */
    @Test
    public void photosUpToTheMaximumAreTakenAndSent() throws Exception {
        TestBackend.signUp("6285799000031");
        Question shopPhoto = null;
        // Every shop question is scanned and the last one with id 72 is kept; if none matches,
        // shopPhoto stays null and that null goes into the intent extra.
        for (Question question : ServiceHelper.createService(ShopApi.class).getShopQuestions(false).execute().body().getData()) {
            if (question.getQuestionId() == 72) shopPhoto = question;
        }
        // As the business-data list opens it.
        Intent intent = new Intent(app, CustomerDataActivity.class)
                .putExtra("EXTRA_QUESTION", shopPhoto)
                .putExtra("EXTRA_SCREEN_MODE", CustomerDataActivity.ACTIVITY_DATA.UPLOAD_DOCUMENT)
                .putExtra("EXTRA_ENGAGEMENT_TITLE", app.getString(R.string.credit_category_business_data));
        CustomerDataActivity answer = Robolectric.buildActivity(CustomerDataActivity.class, intent).setup().get();
        RecyclerView photos = Answers.answerView(answer, "Shop front").findViewById(R.id.recycleView);
        photos.getChildAt(0).findViewById(R.id.image_view).performClick();
        // The photo slot must start an activity for a result; its request code is checked against
        // the question id, 72.
        IntentForResult started = shadowOf(answer).getNextStartedActivityForResult();
        assertEquals(72, started.requestCode);

        CaptureScreenActivity camera = Robolectric.buildActivity(CaptureScreenActivity.class, started.intent).setup().get();
        View preview = camera.findViewById(R.id.photo_preview);
        for (int i = 0; i < 2; i++) {
            tap(camera.findViewById(R.id.btnCapture));
            // The preview appears asynchronously after a capture, so keep is tapped only once the
            // preview view is visible.
            TestBackend.idleUntil(() -> preview.getVisibility() == View.VISIBLE);
            tap(camera.findViewById(R.id.btn_ok));
        }
        // Two capture and keep rounds leave exactly two items in the captured list, which is the
        // limit the third capture runs into.
        assertEquals(2, ((RecyclerView) camera.findViewById(R.id.rv_captured_image)).getAdapter().getItemCount());
        tap(camera.findViewById(R.id.btnCapture));
        assertTrue(Answers.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.camera_max_photo)));
        tap(camera.findViewById(R.id.btn_done));
        assertTrue(camera.isFinishing());

        // Robolectric records the camera's result without delivering it, so the code and intent
        // are passed to the answer screen explicitly.
        shadowOf(answer).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(2, photos.getAdapter().getItemCount());
        Answers.submit(answer);
        CustomerAnswer kept = Answers.kept().get(7201L);
        assertEquals("VERIFIED", kept.getStatus());
    }

    /** A tap, with the time a person takes between taps. */
    private static void tap(View view) {
        view.performClick();
        // Idling the main looper for 500 ms runs work posted with a delay before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
