/*
 * Serves the recommendation screen's questions from Question.samplers() and never uses AnswerApi.
 * loadQuestionUnVerifyAndUnable schedules one unable question, then calls
 * loadQuestionRecommendations, which schedules a second batch. Both fire after 200 ms on the
 * calling thread's Looper, and the unable batch shows first because it was posted first.
 */
package co.fenvonix.consumer.presenters.stub;

import android.content.Context;
import android.os.Handler;

import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.RecommendationQuestion;
import co.fenvonix.consumer.models.UnableQuestion;
import co.fenvonix.consumer.network.api.AnswerApi;
import co.fenvonix.consumer.presenters.RecommendPresenter;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenterStub extends RecommendPresenter {

	public RecommendPresenterStub(Context context, ScoreCardView view, AnswerApi provider) {
		super(context, view, provider);
	}

	@Override
	public void loadQuestionUnVerifyAndUnable() {
		new Handler().postDelayed(() -> {
			List<Question> questionList = Question.samplers();
			List<Question> newList = new ArrayList<>();
			// The loop runs once, so only samplers index 0 is wrapped.
			for (int i = 0; i < 1; i++) {
				newList.add(new UnableQuestion(questionList.get(i)));
			}
			mView.get().showQuestion(newList, false);
		}, 200);
		loadQuestionRecommendations();
	}

	@Override
	public void loadQuestionRecommendations() {
		new Handler().postDelayed(() -> {
			List<Question> questionList = Question.samplers();
			List<Question> newList = new ArrayList<>();
			// Indices 2 to 5 give four recommendation questions and index 1 is skipped, so
			// samplers must hold at least six entries.
			for (int i = 2; i < 6; i++) {
				newList.add(new RecommendationQuestion(questionList.get(i)));
			}
			mView.get().showQuestion(newList, false);
		}, 200);
	}


}
