/*
 * Runs a selfie answer from start to end under Robolectric. A signed-up user opens an answer
 * screen and taps the first photo slot. The intent that tap starts for result is replayed into a
 * real SelfieActivity. Once capture is enabled and pressed, the confirm dialog tagged "Selfie" is
 * accepted and the selfie screen finishes. Its result is then handed back to the answer screen by
 * hand, and the test checks the returned file, the photo list and the status the backend kept
 * after submit.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.time.Duration;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.CustomerAnswer;

@RunWith(RobolectricTestRunner.class)
public class SelfieActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from a fresh backend. Camera and storage are granted on the
        // application shadow, so any permission check in the screens under test sees them as
        // given.
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** With the face inside the overlay the selfie is taken, confirmed and sent as the answer. */
    @Test
    public void selfieTakenWithTheFaceInTheOverlayIsSent() throws Exception {
        TestBackend.signUp("6285799000041");
        CustomerDataActivity answer = Answers.open(Answers.question(18)).get();
        RecyclerView photos = Answers.answerView(answer, "Selfie").findViewById(R.id.recycleview);
        // The photo list is read from the answer view titled "Selfie", and only its first child is
        // tapped.
        photos.getChildAt(0).findViewById(R.id.image_view).performClick();
        // The recorded intent is kept for two uses: to build SelfieActivity, and later to deliver
        // that screen's result back to the answer screen.
        IntentForResult started = shadowOf(answer).getNextStartedActivityForResult();
        assertEquals(SelfieActivity.class.getName(), started.intent.getComponent().getClassName());

        SelfieActivity selfie = Robolectric.buildActivity(SelfieActivity.class, started.intent).setup().get();
        View capture = selfie.findViewById(R.id.btnCapture);
        // The camera's frame shows the face in the middle of the overlay's circle.
        TestBackend.idleUntil(capture::isEnabled);
        capture.performClick();
        // The confirm dialog appears only after capture has been processed. The looper is
        // therefore idled until a fragment with that tag exists, and only then is it cast and
        // used.
        TestBackend.idleUntil(() -> selfie.getSupportFragmentManager().findFragmentByTag("Selfie") != null);
        DialogFragment confirm = (DialogFragment) selfie.getSupportFragmentManager().findFragmentByTag("Selfie");
        confirm.getDialog().findViewById(R.id.rounded_dialog_second_button).performClick();
        // Half a second of looper time lets the work posted after confirming run, so the activity
        // can reach the finishing state asserted next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(selfie.isFinishing());

        // Robolectric does not route results between activities itself. receiveResult passes
        // SelfieActivity's result code and intent to the answer screen, as onActivityResult would
        // receive them.
        shadowOf(answer).receiveResult(started.intent, shadowOf(selfie).getResultCode(), shadowOf(selfie).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(selfie).getResultCode());
        // The SELFIE extra holds a path, and a file must really exist there, not just a non-empty
        // string.
        assertTrue(new File(shadowOf(selfie).getResultIntent().getStringExtra("SELFIE")).isFile());
        assertEquals(1, photos.getAdapter().getItemCount());
        Answers.submit(answer);
        // The answer the backend kept under key 1801 must carry the VERIFIED status once it has
        // been submitted.
        CustomerAnswer kept = Answers.kept().get(1801L);
        assertEquals("VERIFIED", kept.getStatus());
    }
}
