/*
 * Loads a product's partner questions and submits the answers for a view held through a
 * WeakReference. Both loaders show the loading state, fetch from ProgramApi and wrap each result
 * in a RecommendationQuestion before handing the list to the view. submit validates through the
 * view and, if that passes, posts the exported answers through ApiService. The temporary user
 * profile in PreferenceUtils records the submission state before the request and after its result.
 */
package co.fenvonix.consumer.programs.common;

import android.os.Handler;

import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.RecommendationQuestion;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.ApiService;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import com.fenvonix.common.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * presenter class for Partner Question Fragment
 */

public class PartnerQuestionPresenter {
	/**
	 * Weak so a pending request does not hold the fragment; every entry point and callback
	 * re-reads it and stops when it is gone.
	 */
	private WeakReference<OCBCPartnerSignView> view;
	private ProgramApi provider;

	/**
	 * The callbacks this presenter drives; validate and export come from AnswerView and are used
	 * by submit.
	 */
	public interface OCBCPartnerSignView extends BaseView, AnswerView {
		/**
		 * show or hide the loading state
		 * @param isShow
		 */
		void show(boolean isShow);

		/**
		 * called with the loaded questions
		 * @param list questions
		 */
		void onGetQuestionSuccessfully(List<Question> list);

		/**
		 * called when loading the questions failed
		 * @param e error
		 */
		void onFailure(FenvonixException e);

		/**
		 * show error
		 * @param error error
		 */
		void showError(String error);

		/**
		 * finish view
		 */
		void finish();
	}

	public PartnerQuestionPresenter(OCBCPartnerSignView view, ProgramApi provider) {
		this.view = new WeakReference<>(view);
		this.provider = provider;
	}

	/**
	 * get sign questions
	 *
	 * @param status question
	 */
	public void getSignQuestions(String status, String productType, long groupTypeId) {
		// The callbacks look the view up again, so they skip it once the weak
		// reference is cleared.
		final OCBCPartnerSignView view = this.view.get();
		// Nothing is requested when the view is already gone.
		if (view == null) return;
		view.show(true);
		provider.getFenvonixKTAQuestions(status, groupTypeId, productType, false).enqueue(new FenvonixCallbackV2<List<Question>>(this.view) {
			@Override
			public void onSuccess(List<Question> response) {
				OCBCPartnerSignView view = PartnerQuestionPresenter.this.view.get();
				if (view == null) return;
				view.show(false);
				List<Question> questions = new ArrayList<>();
				for(Question child: response) {
					// Each result is wrapped in a RecommendationQuestion and its mandatory flag is
					// copied across explicitly; an empty response gives an empty list.
					RecommendationQuestion recommendationQuestion = new RecommendationQuestion(child);
					recommendationQuestion.setMandatory(child.getMandatory());
					questions.add(recommendationQuestion);
				}
				view.onGetQuestionSuccessfully(questions);
			}

			@Override
			public void onFail(Call<List<Question>> call, FenvonixException error) {
				OCBCPartnerSignView view = PartnerQuestionPresenter.this.view.get();
				if (view == null) return;
				view.show(false);
				view.onFailure(error);
			}
		});
	}

	/**
	 * get sign questions
	 *
	 * @param status question
	 */
	public void getTopUpSignQuestions(String status, String productType, long groupTypeId) {
		final OCBCPartnerSignView view = this.view.get();
		if (view == null) return;
		view.show(true);
		// Mirrors getSignQuestions step for step; only the endpoint and its final flag differ.
		provider.getTopupQuestions(status, groupTypeId, productType, true).enqueue(new FenvonixCallbackV2<List<Question>>(this.view) {
			@Override
			public void onSuccess(List<Question> response) {
				OCBCPartnerSignView view = PartnerQuestionPresenter.this.view.get();
				if (view == null) return;
				view.show(false);
				List<Question> questions = new ArrayList<>();
				for(Question child: response) {
					RecommendationQuestion recommendationQuestion = new RecommendationQuestion(child);
					recommendationQuestion.setMandatory(child.getMandatory());
					questions.add(recommendationQuestion);
				}
				view.onGetQuestionSuccessfully(questions);
			}

			@Override
			public void onFail(Call<List<Question>> call, FenvonixException error) {
				OCBCPartnerSignView view = PartnerQuestionPresenter.this.view.get();
				if (view == null) return;
				view.show(false);
				view.onFailure(error);
			}
		});
	}


	/**
	 * submit the questions to server
	 *
	 */
	public void submit() {
		final OCBCPartnerSignView view = this.view.get();
		if (view == null) return;
		ValidationResult validationResult = view.validate();
		// Status 0 shows the validation message, 1 submits the exported answers, and any other
		// status does nothing.
		switch (validationResult.getStatus()) {
			case 0:
				view.showError(validationResult.getErrorMessage());
				break;

			case 1:
				submitAnswers(view.export());
				break;
		}
	}

	/**
	 * Submit the answers
	 *
	 * @param answers answer array
	 */
	private void submitAnswers(List<RegistrationAnswer> answers) {
		final OCBCPartnerSignView view = this.view.get();
		if (view == null) return;
		// The stored temporary profile is marked in progress before the request, so this state is
		// recorded even if the view goes away; the profile must already be saved under this key.
		User tmpUser = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);
		tmpUser.setStatus("IN_SUBMIT_REGISTRATION_QUESTION");
		PreferenceUtils.saveObject("TEMP_USER_PROFILE", tmpUser);
		view.show(true);

		// Answers are converted to a String-to-RequestBody map for postSubmitAnswers.
		final Map<String, RequestBody> body = Utility.getInstance().convertAnswer(answers);
		ApiService service = ServiceHelper.createService(ApiService.class);

		service.postSubmitAnswers(body).enqueue(new FenvonixCallbackV2<String>(null) {
			@Override
			public void onSuccess(String response) {
				OCBCPartnerSignView view = PartnerQuestionPresenter.this.view.get();
				// The view may be gone; the profile is still updated either way.
				if (view != null) view.show(false);
				User tmpUser = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);
				tmpUser.setStatus("SUBMITTED");
				PreferenceUtils.saveObject("TEMP_USER_PROFILE", tmpUser);
				PreferenceUtils.saveBoolean("EXTRA_IS_FIRST_TIME_REGISTER", true);
				// finish makes the fragment ask its ProgramView to retry, after the profile is
				// marked SUBMITTED and the first-time flag is set.
				if (view != null) view.finish();
			}

			@Override
			public void onFail(Call<String> call, FenvonixException error) {
				OCBCPartnerSignView view = PartnerQuestionPresenter.this.view.get();
				if (view != null) view.show(false);
				// The failed status is saved, and the same User object is posted on the EventBus
				// 200 ms later on the calling thread's Looper, whether or not the view is still
				// present.
				final User user = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);
				user.setStatus("SUBMIT_REGISTRATION_QUESTION_FAILED");
				PreferenceUtils.saveObject("TEMP_USER_PROFILE", user);
				// post the failed user after a short delay
				new Handler().postDelayed(() -> EventBus.getDefault().post(user), 200);
			}
		});
	}
}
