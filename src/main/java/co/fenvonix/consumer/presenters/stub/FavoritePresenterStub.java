/*
 * Replaces FavoritePresenter's question fetch with local data: getQuestions waits 200 ms on a
 * Handler, then gives the view the first three entries of Question.samplers().
 */
package co.fenvonix.consumer.presenters.stub;

import android.content.Context;
import android.os.Handler;

import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.network.api.FavoriteApi;
import co.fenvonix.consumer.presenters.FavoritePresenter;
import co.fenvonix.consumer.ui.fragments.FavoriteFragment;

import java.util.ArrayList;
import java.util.List;

public class FavoritePresenterStub extends FavoritePresenter {
	public FavoritePresenterStub(Context context,
								 FavoriteFragment view,
								 FavoriteApi provider) {
		super(context, view, provider);
	}

	@Override
	public void getQuestions() {
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a thread that has one, and the callback runs on that thread.
		new Handler().postDelayed(() -> {
			List<Question> questionList = Question.samplers();
			List<Question> newList = new ArrayList<>();
			for (int i = 0; i < 3; i++) {
				newList.add(questionList.get(i));
			}
			mView.get().setData(newList);
		}, 200);
	}
}
