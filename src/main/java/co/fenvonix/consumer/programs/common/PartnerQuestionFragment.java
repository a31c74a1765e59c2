/*
 * Shows a product's partner sign-up questions and collects their answers. On creation it reads its
 * arguments, builds a PartnerQuestionPresenter over the v2 ProgramApi and loads the top-up or the
 * regular question set. The returned list is sorted and turned into QuestionViews, which are added
 * to the layout one by one. Activity results go to the matching answer views, submit asks the
 * presenter to validate and export through this fragment, and finish hands control back to the
 * ProgramView given to setView.
 */
package co.fenvonix.consumer.programs.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.ProgramSubmitAllQuestionEvent;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.consumer.ui.custom.question.QuestionView;
import co.fenvonix.consumer.ui.custom.text.AlternativePhoneAnswerView;
import co.fenvonix.consumer.ui.custom.text.ECommerceView;
import co.fenvonix.consumer.ui.custom.text.LocationAnswerView;
import co.fenvonix.consumer.ui.custom.text.SelfieView;
import co.fenvonix.consumer.ui.custom.text.SocialAnswerView;
import co.fenvonix.consumer.ui.custom.text.UploadPhotoView;
import co.fenvonix.sdk.auth.core.AuthAccountKitMethod;
import co.fenvonix.ui.button.Button;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PartnerQuestionFragment extends Fragment implements PartnerQuestionPresenter.OCBCPartnerSignView, UploadPhotoView.DeleteCallback {

	/**
	 * Spacing in milliseconds between consecutive question views; the view at index i is added i *
	 * 100 ms after the rebuild.
	 */
	private static final int DELAY_ADD_ITEM_TIME = 100;
	@BindView(R.id.alertView)
	AlertView alertView;
	@BindView(R.id.tv_top)
	TextView tvTop;
	@BindView(R.id.container_main_fragment)
	LinearLayout layout;
	@BindView(R.id.btn_submit)
	Button btnSubmit;

	/**
	 * The owner screen notified by finish; it must be set through setView before a successful
	 * submit or AccountKit result, because finish dereferences it.
	 */
	private ProgramPresenter.ProgramView view;
	private PartnerQuestionPresenter presenter;
	private List<Question> questionList = new ArrayList<>();
	private List<QuestionView> questionViews = new ArrayList<>();
	private String top = "";
	private String status = "";
	private long groupTypeId = 1;
	private boolean isTopUp = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_partner_question, container, false);
		ButterKnife.bind(this, root);
		initView();
		return root;
	}

	private void initView() {
		// Arguments must be set. A missing long or boolean key yields 0 or false, so groupTypeId's
		// initial 1 becomes 0, and missing strings yield null.
		groupTypeId = getArguments().getLong("EXTRA_GROUP_TYPE_ID");
		top = getArguments().getString("EXTRA_TOP_TEXT");
		status = getArguments().getString("EXTRA_QUESTION_STATUS");
		isTopUp = getArguments().getBoolean("EXTRA_IS_TOP_UP");
		tvTop.setText(top);
		presenter = new PartnerQuestionPresenter(this, ServiceHelper.createV2Service(ProgramApi.class));
		retry();
	}

	@Override
	public void show(boolean isShow) {
		alertView.show(isShow);
	}

	@Override
	public void onGetQuestionSuccessfully(List<Question> list) {
		questionList.clear();
		questionList.addAll(list);
		// An empty set means nothing is left to answer, so the completion event is posted; the
		// layout is still rebuilt, which leaves it empty.
		if(questionList.isEmpty()){
			EventBus.getDefault().post(new ProgramSubmitAllQuestionEvent());
		}
		updateQuestionView();
	}

	@Override
	public void onFailure(FenvonixException e) {
		// getString needs the fragment attached, and alertView is null once the bindings are
		// cleared, so a failure that arrives late is dropped.
		if (alertView != null && isAdded())
			alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), e.getErrorMessage());
	}

	/**
	 * show error in alert view
	 *
	 * @param error error message
	 */
	@Override
	public void showError(String error) {
		alertView.show(AlertView.AlertType.ERROR, "", error);
	}

	@Override
	public void finish() {
		view.retry();
	}

	private void retry() {
		// Chooses the top-up endpoint or the regular one; both use the fixed product type
		// "PRODUCT".
		if(isTopUp){
			presenter.getTopUpSignQuestions(status, "PRODUCT", groupTypeId);
		}else{
			presenter.getSignQuestions(status, "PRODUCT", groupTypeId);
		}

	}

	public void setView(ProgramPresenter.ProgramView view){
		this.view = view;
	}

	/**
	 * rebuild the question views from the question list
	 */
	protected void updateQuestionView() {
		if (layout != null && questionList != null) {
			layout.removeAllViews();
			questionViews.clear();
			if (questionList.size() > 1) {
				// Questions without a number go first, then numbered ones from highest to lowest:
				// numbers 1, none and 3 become none, 3, 1.
				Collections.sort(questionList, (o1, o2) -> {
					if (o2.getNo() != null && o1.getNo() != null) {
						return Long.compare(o2.getNo(), o1.getNo());
					} else if (o2.getNo() != null) {
						return -1;
					} else if (o1.getNo() != null) {
						return 1;
					} else {
						return 0;
					}
				});
			}
			Handler handler = new Handler();
			for (final Question question : questionList) {
				final QuestionView view = new QuestionView(getActivity(), question);
				view.setDeleteCallback(this);
				questionViews.add(view);
				// Each view is added after index * DELAY_ADD_ITEM_TIME, so three questions appear
				// at 0, 100 and 200 ms. questionViews is filled at once, so validate and export
				// see every view before all are on screen.
				handler.postDelayed(() -> layout.addView(view), (questionList.indexOf(question)) * DELAY_ADD_ITEM_TIME);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		for (QuestionView questionView : questionViews) {
			// If the question id cannot be read, the error is logged and qId stays 0, so the id
			// branch only fires for request code 0.
			long qId = 0;
			try {
				qId = questionView.getQuestion().getQuestionId();
			} catch (Exception e) {
				Timber.e(e);
			}
			// The question id is checked before the fixed request codes, so a question whose id
			// equals one of them takes this branch. Photo uploads are only forwarded on RESULT_OK,
			// while social and e-commerce views also receive cancellations.
			if (requestCode == qId) {
				for (AnswerView answerView : questionView.getAnswerViews()) {
					if (resultCode == Activity.RESULT_OK && answerView instanceof UploadPhotoView) {
						((UploadPhotoView) answerView).onActivityResult(requestCode, resultCode, data);
					} else if (answerView instanceof SocialAnswerView) {
						((SocialAnswerView) answerView).onActivityResult(requestCode, resultCode, data);
					} else if (answerView instanceof ECommerceView) {
						((ECommerceView) answerView).onActivityResult(requestCode, resultCode, data);
					}
				}
				show(false);
			} else if (requestCode == FacebookSdk.getCallbackRequestCodeOffset() || requestCode == 140) {
				for (AnswerView answerView : questionView.getAnswerViews()) {
					if (answerView instanceof SocialAnswerView) {
						((SocialAnswerView) answerView).onActivityResult(requestCode, resultCode, data);
					}
				}
			} else if (requestCode == AuthAccountKitMethod.REQUEST_CODE) {
				for (AnswerView answerView : questionView.getAnswerViews()) {
					// finish runs once for each alternative phone answer view found, across every
					// question view.
					if (answerView instanceof AlternativePhoneAnswerView && resultCode == Activity.RESULT_OK) {
						finish();
					}
				}
			} else if (requestCode == LocationAnswerView.REQUEST_CODE_SEARCH_LOCATION) {
				for (AnswerView answerView : questionView.getAnswerViews()) {
					if (answerView instanceof LocationAnswerView) {
						((LocationAnswerView) answerView).onActivityResult(requestCode, resultCode, data);
					}
				}
			} else if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
				// A selfie taken in SelfieActivity, its path under "SELFIE".
				for (AnswerView answerView : questionView.getAnswerViews()) {
					if (answerView instanceof SelfieView) {
						((SelfieView) answerView).addPhoto(data.getStringExtra("SELFIE"));
						((SelfieView) answerView).invalidate();
					}
				}
			}
		}
	}

	@Override
	public ValidationResult validate() {
		// No question views gives status 0 with error_question_list. Otherwise the first view
		// failing with status 0 is returned and later views go unchecked; status 1 means every
		// view passed.
		if (questionViews == null || questionViews.isEmpty()) {
			return new ValidationResult(0, R.string.error_question_list);
		} else {
			for (QuestionView questionView : questionViews) {
				ValidationResult result = questionView.validate();
				if (result.getStatus() == 0) {
					return result;
				}
			}
			return new ValidationResult(1);
		}
	}

	@Override
	public List<RegistrationAnswer> export() {
		List<RegistrationAnswer> answers = new ArrayList<>();
		for (QuestionView questionView : questionViews) {
			// Answers are concatenated in question view order, which is the sorted order.
			answers.addAll(questionView.export());
		}
		return answers;
	}

	@OnClick(R.id.btn_submit)
	public void onSubmitClick(View view) {
		presenter.submit();
	}

	@Override
	public View asView() {
		// Null before onCreateView has run or after the view is destroyed.
		return getView();
	}

	@Override
	public void onImageDeleted() {
		AnalyticEngine.getInstance().action("delete_photo");
	}
}
