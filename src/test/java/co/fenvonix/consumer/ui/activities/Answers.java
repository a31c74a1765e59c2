package co.fenvonix.consumer.ui.activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.CustomerAnswer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.AnswerApi;
import co.fenvonix.consumer.network.api.ScorecardApi;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.consumer.ui.custom.question.QuestionView;

/** What the answer screens' tests read from the backend through the app's own APIs, and from the views. */
final class Answers {

    /** The engagement packages of the credit screen's category tiles. */
    private static final List<String> PACKAGES = Arrays.asList(
            "PERSONAL_DATA", "SOCIAL_ACCOUNT", "PSYCHOMETRIC", "PROOF_OF_SPENDING", "PROOF_OF_INCOME");

    private Answers() {
    }

    /** An engagement question not answered yet by the signed-in customer. */
    static Question question(long questionId) throws IOException {
        for (String name : PACKAGES) {
            QuestionPack pack = ServiceHelper.createService(ScorecardApi.class)
                    .getEngagementQuestions(Collections.singletonList(name), 1).execute().body().get(0);
            for (Question question : pack.getQuestionList()) {
                if (question.getQuestionId() == questionId) return question;
            }
        }
        fail("no open question " + questionId);
        return null;
    }

    /** The signed-in customer's kept answers by answer id (a choice's under the chosen options). */
    static Map<Long, CustomerAnswer> kept() throws IOException {
        Map<Long, CustomerAnswer> kept = new HashMap<>();
        for (Question question : ServiceHelper.createService(AnswerApi.class)
                .getAnsweredQuestions("VERIFIED,NOT_VERIFIED,UNABLE_TO_VERIFY,ERROR_IN_VERIFICATION")
                .execute().body().getData()) {
            collect(question.getAnswers(), kept);
        }
        return kept;
    }

    private static void collect(List<Answer> answers, Map<Long, CustomerAnswer> kept) {
        if (answers == null) return;
        for (Answer answer : answers) {
            if (answer.getCustomerAnswers() != null) {
                for (CustomerAnswer customerAnswer : answer.getCustomerAnswers()) {
                    kept.put(answer.getAnswerId(), customerAnswer);
                }
            }
            collect(answer.getAnswers(), kept);
        }
    }

    /** The answer screen opened on a question as the credit screen's recommendation list opens it. */
    static ActivityController<CustomerDataActivity> open(Question question) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CustomerDataActivity.class)
                .putExtra("EXTRA_QUESTION", question)
                .putExtra("EXTRA_ENGAGEMENT_TITLE", app.getString(R.string.scorecard_question_information));
        return Robolectric.buildActivity(CustomerDataActivity.class, intent).setup();
    }

    /** Taps the answer screen's send button and waits until the answers are in and it closes. */
    static void submit(CustomerDataActivity activity) {
        // Lets an earlier click's re-enabling run, as between two taps.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_update).performClick();
        TestBackend.idleUntil(activity::isFinishing);
    }

    /** The answer view of the open question whose label is label. */
    static View answerView(CustomerDataActivity activity, String label) {
        QuestionView questionView = (QuestionView) ((ViewGroup) activity.findViewById(R.id.layout_container)).getChildAt(0);
        for (AnswerView answerView : questionView.getAnswerViews()) {
            TextView text = answerView.asView().findViewById(R.id.label);
            if (text != null && label.contentEquals(text.getText())) return answerView.asView();
        }
        fail("no answer labelled " + label);
        return null;
    }

    /** The first text view of the tree that shows that text, visible or not. */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible texts of a view tree. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
