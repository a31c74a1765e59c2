/*
 * Tests the credit screen's three tabs (recommended, categories and favourites) and the category
 * question screen against a test backend, with every test first signing up through signUpNew.
 * Answers are posted straight to the backend by send, which converts them the way the answer
 * screens do. The screen is then opened at a tab by open and read through its fragments.
 * RecyclerViews are measured and laid out by hand at 1000 by 10000 so that view holders exist for
 * the rows being read or clicked. controller and credit hold the activity from the latest open
 * call.
 */
package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.AnswerFile;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.Score;
import co.fenvonix.consumer.models.SubmitQuestionEvent;
import co.fenvonix.consumer.network.ApiService;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.AnswerApi;
import co.fenvonix.consumer.network.api.ScorecardApi;
import co.fenvonix.consumer.ui.fragments.CategoryFragment;
import co.fenvonix.consumer.ui.fragments.FavoriteFragment;
import co.fenvonix.consumer.ui.fragments.RecommendedFragment;

@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {

    /**
     * Kept so a test can pause and resume the same activity it opened.
     */
    private ActivityController<CreditActivity> controller;
    /**
     * Set only by open; fragment, recommended and the intent checks all read it, so open must run
     * before them.
     */
    private CreditActivity credit;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.signUpNew("62815");
    }

    @Test
    public void theScorecardListsTheUnableTheErrorAndTheRecommendedQuestionsOfTheAnswersGiven() throws Exception {
        // An e-KTP photo that holds nothing, and a post code one digit too long.
        File photo = File.createTempFile("ektp", ".jpg");
        // The photo answer carries the temp file's path as its file request id, with type E_KTP.
        send(photo(8001, "E_KTP", photo));
        send(answer(1202, "Jl. Merdeka 10, Jakarta"), answer(1203, "101101"));
        // The recommended questions are fetched before the screen opens so the list's rows can be
        // compared against them.
        List<Question> recommended = ServiceHelper.createService(AnswerApi.class).getRecommendedQuestions().execute().body().getData();

        open(0);
        RecyclerView list = recommended();
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The header must show the score and type that the scorecard API returns for an empty
        // argument.
        Score score = ServiceHelper.createService(ScorecardApi.class).getScoreCard("").execute().body();
        assertEquals(String.valueOf(score.getScore()), text(fragment(RecommendedFragment.class).getView(), R.id.tv_score));
        assertEquals(score.getType(), text(fragment(RecommendedFragment.class).getView(), R.id.tv_type));

        // Laying the list out creates the view holders that row reads.
        layout(list);
        // The expected order is: the unable header, its question, the correction header, its
        // question, the recommended header, then the recommended questions. That makes 5 + size
        // rows, written as 6 + size - 1; with 4 recommended questions it is 9.
        assertEquals("Unable to verify - 1 questions", text(row(list, 0), R.id.tv_title));
        assertEquals("Photo of your e-KTP", text(row(list, 1), R.id.tv_title));
        assertEquals("Needs correction - 1 questions", text(row(list, 2), R.id.tv_title));
        assertEquals("Address of your current residence", text(row(list, 3), R.id.tv_title));
        assertEquals("Recommended questions - " + recommended.size() + " questions", text(row(list, 4), R.id.tv_title));
        assertEquals(recommended.get(0).getLabel(), text(row(list, 5), R.id.tv_title));
        assertEquals(6 + recommended.size() - 1, list.getAdapter().getItemCount());

        // The question under the unable header opens QuestionInformationActivity for question 80,
        // as does the question under the correction header.
        row(list, 1).performClick();
        Intent unable = shadowOf(credit).getNextStartedActivity();
        assertEquals(QuestionInformationActivity.class.getName(), unable.getComponent().getClassName());
        assertEquals(80L, (long) ((Question) unable.getParcelableExtra("EXTRA_QUESTION")).getQuestionId());
        row(list, 3).performClick();
        assertEquals(QuestionInformationActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());

        // A recommended row instead opens CustomerDataActivity carrying its own question.
        row(list, 5).performClick();
        Intent open = shadowOf(credit).getNextStartedActivity();
        assertEquals(CustomerDataActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(recommended.get(0).getQuestionId(), ((Question) open.getParcelableExtra("EXTRA_QUESTION")).getQuestionId());
    }

    @Test
    public void aRecommendedQuestionAnsweredLeavesTheListAndRaisesTheScore() throws Exception {
        open(0);
        RecyclerView list = recommended();
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The count is recorded so the list can be checked to shrink by exactly one.
        int before = list.getAdapter().getItemCount();
        assertTrue(labels(list).contains("When were you born?"));
        long scoreBefore = ServiceHelper.createService(ScorecardApi.class).getScoreCard("").execute().body().getScore();
        // Waits for the header to show the API's score before anything is answered, so the later
        // comparison starts from a displayed value.
        TestBackend.idleUntil(() -> text(fragment(RecommendedFragment.class).getView(), R.id.tv_score).equals(String.valueOf(scoreBefore)));

        send(answer(1001, "1990-05-17"));
        // The answer is sent directly, then a SubmitQuestionEvent is posted on the default
        // EventBus, after which the list is expected to lose one row.
        EventBus.getDefault().post(new SubmitQuestionEvent());
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == before - 1);

        assertFalse(labels(list).contains("When were you born?"));
        assertEquals(scoreBefore + 10, ServiceHelper.createService(ScorecardApi.class).getScoreCard("").execute().body().getScore());
        // Back from the answer screen the header shows the new score.
        controller.pause().resume();
        // Pausing and resuming the same controller must refresh the header to the score raised by
        // 10.
        TestBackend.idleUntil(() -> text(fragment(RecommendedFragment.class).getView(), R.id.tv_score).equals(String.valueOf(scoreBefore + 10)));
    }

    @Test
    public void theCategoryTilesOpenTheirScreens() {
        open(1);
        RecyclerView tiles = fragment(CategoryFragment.class).getView().findViewById(R.id.recycle_view_engagement);
        layout(tiles);

        // Each tile is clicked through its container view. Tile 0 gives the personal-data screen,
        // 1 BusinessDataActivity, 4 UploadDocumentActivity and 5 the PROOF_OF_SPENDING engagement.
        row(tiles, 0).findViewById(R.id.container).performClick();
        Intent personal = shadowOf(credit).getNextStartedActivity();
        assertEquals(CustomerDataActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("PERSONAL_DATA", personal.getStringExtra("EXTRA_ENGAGEMENT"));
        assertEquals("Personal data", personal.getStringExtra("EXTRA_ENGAGEMENT_TITLE"));

        row(tiles, 1).findViewById(R.id.container).performClick();
        assertEquals(BusinessDataActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());

        row(tiles, 4).findViewById(R.id.container).performClick();
        assertEquals(UploadDocumentActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());

        row(tiles, 5).findViewById(R.id.container).performClick();
        assertEquals("PROOF_OF_SPENDING", shadowOf(credit).getNextStartedActivity().getStringExtra("EXTRA_ENGAGEMENT"));
    }

    @Test
    public void aCategoryShowsItsFirstOpenQuestionAndOnceAllAreAnsweredItsNoQuestionMessage() throws Exception {
        CustomerDataActivity survey = category("PSYCHOMETRIC");
        assertEquals("When you borrow money, when do you pay it back?", text(survey.getWindow().getDecorView(), R.id.text_view_question));

        // One answer is sent for each of the three survey questions, after which a fresh screen
        // shows the alert with the no-question message.
        send(answer(4001, "4002"));
        send(answer(4101, "4103"));
        send(answer(4201, "4202"));
        survey = category("PSYCHOMETRIC");
        View alert = survey.findViewById(R.id.alert_view);
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals(survey.getString(R.string.engagement_no_question), text(alert, R.id.reason));
    }

    @Test
    public void aQuestionMarkedAsFavouriteInItsScreenShowsInTheFavouritesTab() throws Exception {
        open(2);
        View favorites = fragment(FavoriteFragment.class).getView();
        // Waits until the empty-favourites state is displayed, with its reason text filled.
        TestBackend.idleUntil(() -> favorites.findViewById(R.id.account_circle_view).getVisibility() == View.VISIBLE
                && text(favorites, R.id.reason).length() > 0);
        assertEquals(credit.getString(R.string.question_favorite_empty), text(favorites, R.id.reason));

        CustomerDataActivity personal = category("PERSONAL_DATA");
        // The star is tapped in a separate question screen, and the already open favourites list
        // is then waited on until it has items.
        personal.findViewById(R.id.image_favorite).performClick();
        RecyclerView list = favorites.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        layout(list);
        assertTrue(labels(list).contains("When were you born?"));
        // The row at position 1 opens question 10 with EXTRA_IS_FAVORITE set to true.
        row(list, 1).performClick();
        Intent opened = shadowOf(credit).getNextStartedActivity();
        assertEquals(CustomerDataActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("EXTRA_IS_FAVORITE", false));
        assertEquals(10L, (long) ((Question) opened.getParcelableExtra("EXTRA_QUESTION")).getQuestionId());
    }

    /** The credit screen at a tab, as the home card and the notifications open it. */
    private void open(int tab) {
        // setup takes the activity through create, start and resume. The pager is then checked to
        // start at the requested tab, and the looper is idled so posted work runs before the test
        // reads anything.
        controller = Robolectric.buildActivity(CreditActivity.class,
                CreditActivity.createIntent(RuntimeEnvironment.getApplication(), tab)).setup();
        credit = controller.get();
        ViewPager pager = credit.findViewById(R.id.view_pager);
        assertEquals(tab, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The question screen of a category tile, once its question has loaded. */
    private CustomerDataActivity category(String engagement) {
        // The engagement string serves as both the engagement and its title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDataActivity.class);
        intent.putExtra("EXTRA_ENGAGEMENT", engagement);
        intent.putExtra("EXTRA_ENGAGEMENT_TITLE", engagement);
        CustomerDataActivity screen = Robolectric.buildActivity(CustomerDataActivity.class, intent).setup().get();
        // The screen is ready when the alert is GONE, meaning a question is shown, or when its
        // reason text is filled, meaning a message is shown.
        TestBackend.idleUntil(() -> screen.findViewById(R.id.alert_view).getVisibility() == View.GONE
                || text(screen.findViewById(R.id.alert_view), R.id.reason).length() > 0);
        return screen;
    }

    private RecyclerView recommended() {
        return fragment(RecommendedFragment.class).getView().findViewById(R.id.rv_recommended);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first fragment of the type that has a view; fragments without a view are
        // skipped, and none at all fails the test.
        for (Fragment fragment : credit.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void layout(RecyclerView list) {
        // Exact specs of 1000 by 10000 make the list tall enough to bind every row these tests
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers lay the list out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The labels the list's rows show. */
    private static List<String> labels(RecyclerView list) {
        // Lays the list out, then reads tv_title from every adapter position in order.
        layout(list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) labels.add(text(row(list, i), R.id.tv_title));
        return labels;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static RegistrationAnswer answer(long answerId, String value) {
        RegistrationAnswer answer = new RegistrationAnswer();
        answer.setAnswerId(answerId);
        answer.setValue(value);
        return answer;
    }

    /**
     * Builds a file answer with a single AnswerFile of the given type and the file's path as its
     * request id; no value is set.
     */
    private static RegistrationAnswer photo(long answerId, String type, File file) {
        AnswerFile answerFile = new AnswerFile();
        answerFile.setType(type);
        answerFile.setFileRequestId(file.getPath());
        RegistrationAnswer answer = new RegistrationAnswer();
        answer.setAnswerId(answerId);
        answer.setAnswerFileList(Collections.singletonList(answerFile));
        return answer;
    }

    /** Sends answers as the answer screens do. */
    private static void send(RegistrationAnswer... answers) throws IOException {
        // All answers go out in one synchronous request after convertAnswer, and the HTTP response
        // must be successful.
        assertTrue(ServiceHelper.createService(ApiService.class)
                .postSubmitAnswers(Utility.getInstance().convertAnswer(Arrays.asList(answers))).execute().isSuccessful());
    }
}
