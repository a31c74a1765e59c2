/*
 * Fills in the two-page onboarding questionnaire under Robolectric and checks its submission and
 * validation messages. setUp signs up a new customer, opens the screen, waits until two
 * RegistrationFragment pages have views, and idles one more second for their question views.
 * pages() and question() find a QuestionView by question id across all pages. type() and choose()
 * fill its text field or click a radio option. next() presses the submit button and idles the
 * looper, so toasts and page changes are visible to the assertions.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvonix.common.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.ui.custom.question.QuestionView;
import co.fenvonix.consumer.ui.fragments.RegistrationFragment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /**
     * Built anew in every setUp, so each test starts on the first page with no answers given.
     */
    private RegistrationActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // A new customer is in onboarding (status CREATED), as after a sign-up by phone code.
        TestBackend.signUpNew("62813");
        activity = Robolectric.buildActivity(RegistrationActivity.class, new Intent()).setup().get();
        // Only fragments that have a view count, so this waits until both pages exist and are laid
        // out.
        TestBackend.idleUntil(() -> pages().size() == 2);
        // The question views are added to a page one after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void answeringEveryPageSubmitsAndOpensHomeWithTheStatusTheBackendSet() {
        assertEquals("Personal data", activity.getSupportActionBar().getTitle().toString());
        // Questions 1 to 4 sit on page 0 and questions 5 and 6 on page 1; the first next() must
        // move the pager from index 0 to 1, and the second submits.
        type(1, "Siti Aminah");
        type(2, "3174015708920001");
        choose(3, "Married");
        type(4, "siti.aminah@example.com");
        next();
        assertEquals(1, activity.mViewPager.getCurrentItem());

        choose(5, "Entrepreneur");
        type(6, "4500000");
        next();

        // After the submit the activity must finish and start HomeActivity, and the stored profile
        // must carry SUBMITTED.
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("SUBMITTED", PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class).getStatus());
    }

    @Test
    public void aRequiredAnswerLeftEmptyShowsItsMessageAndTheQuestionnaireStays() {
        // Question 2 is left empty, so its required message must show and the pager must stay on
        // page 0.
        type(1, "Siti Aminah");
        choose(3, "Single");
        next();

        assertEquals("NIK is required", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void answersOfAWrongFormShowTheWrongFormatMessage() {
        type(1, "Siti Aminah");
        // 8 digits, where the accepted value above has 16.
        type(2, "31740157");
        choose(3, "Single");
        type(4, "siti.aminah@example.com");
        next();
        assertEquals("NIK has a wrong format", ShadowToast.getTextOfLatestToast());

        type(2, "3174015708920001");
        // Correcting the first wrong field leaves the second, so each next() reports the first
        // failing question in order and the pager never leaves page 0.
        type(4, "siti.aminah");
        next();
        assertEquals("E-mail has a wrong format", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mViewPager.getCurrentItem());
    }

    private List<RegistrationFragment> pages() {
        List<RegistrationFragment> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // getFragments can list fragments whose view is not created yet; those are skipped.
            if (fragment instanceof RegistrationFragment && fragment.getView() != null) pages.add((RegistrationFragment) fragment);
        }
        return pages;
    }

    private QuestionView question(long questionId) {
        for (RegistrationFragment page : pages()) {
            for (QuestionView view : page.getQuestionViews()) {
                // The first match wins; an unknown id ends the test with an AssertionError naming
                // that id.
                if (view.getQuestion().getQuestionId() == questionId) return view;
            }
        }
        throw new AssertionError("no question " + questionId);
    }

    private void type(long questionId, String text) {
        ((EditText) question(questionId).findViewById(R.id.edit_text_value)).setText(text);
    }

    private void choose(long questionId, String option) {
        RadioGroup group = question(questionId).findViewById(R.id.radio_group);
        // Clicks every button whose label equals option. The assertion then fails for a label that
        // matches nothing, unless some button was already checked.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(option)) button.performClick();
        }
        assertTrue(group.getCheckedRadioButtonId() != -1);
    }

    /** The continue (submit on the last page) button. */
    private void next() {
        activity.findViewById(R.id.submit).performClick();
        // idle() runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
