/*
 * Shows a contest's questions and sends the answers. The presenter loads the questions for the
 * contest id taken from the intent and hands them to setQuestions, which places them in a
 * RegistrationFragment. On submit, an AlternativePhoneAnswerView, if the form has one, must pass
 * validation and complete an OTP request before presenter.submit runs. Otherwise submit runs at
 * once. The presenter reads the form back through validate and export, and navigateToHome returns
 * RESULT_OK to the caller.
 */
package co.fenvonix.consumer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ContestApi;
import co.fenvonix.consumer.presenters.ContestQuestionsPresenter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.consumer.ui.custom.question.QuestionView;
import co.fenvonix.consumer.ui.custom.text.AlternativePhoneAnswerView;
import co.fenvonix.consumer.ui.fragments.RegistrationFragment;
import co.fenvonix.sdk.auth.core.models.FenvonixCallback;
import co.fenvonix.sdk.auth.core.models.OTP;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class ContestQuestionsActivity extends BaseActivity implements ContestQuestionsPresenter.ContestQuestionsView {

    @BindView(R.id.alert_view)
    AlertView alertView;

    ContestQuestionsPresenter presenter;
    private String contestId;
    private RegistrationFragment questionFragment;
    /**
     * Set by onSubmit. export uses it to drop the phone answer, and onDestroy uses it for cleanup.
     */
    private AlternativePhoneAnswerView alternativeAnswerView;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutResID) {
        presenter = new ContestQuestionsPresenter(this, ServiceHelper.<ContestApi>createService(ContestApi.class));
        // Passed to loadQuestions without a check, and reused by the retry tap on the alert view.
        contestId = getIntent().getStringExtra("EXTRA_CONTEST_ID");
        presenter.loadQuestions(contestId);
        setToolbarTitle(getString(R.string.contest_personal));
        alertView.setOnClickListener(view -> presenter.loadQuestions(contestId));
    }

    @OnClick(R.id.btn_registration_submit)
    protected void onSubmit() {
        // Before the questions have arrived, a tap on submit does nothing.
        if (questionFragment == null) return;

        // The last matching answer view wins. The field is not cleared when no match is found, so
        // it keeps any earlier value.
        for (QuestionView qv : questionFragment.getQuestionViews()) {
            for (AnswerView av : qv.getAnswerViews()) {
                if (av instanceof AlternativePhoneAnswerView) {
                    alternativeAnswerView = (AlternativePhoneAnswerView) av;
                }
            }
        }

        if (alternativeAnswerView != null) {
            // Status 1 counts as valid. In the else branch validate is called again to read its
            // error message.
            if (alternativeAnswerView.validate().getStatus() == 1) {
                show(true);
                // The busy state is shown while the OTP is requested. Success hides it and
                // submits; on failure, error code 502 is dropped without a message and every other
                // error is shown as a toast.
                alternativeAnswerView.requestOTP(this, new FenvonixCallback<OTP>() {
                    @Override
                    public void onSuccess(int statusCode, OTP data) {
                        show(false);
                        presenter.submit();
                    }

                    @Override
                    public void onFail(Call call, co.fenvonix.sdk.auth.core.models.FenvonixException e) {
                        show(false);
                        if (e.getErrorCode() == 502) return;
                        show(e.getErrorMessage());
                    }
                });
            } else {
                show(alternativeAnswerView.validate().getErrorMessage());
            }
        } else {
            presenter.submit();
        }

    }

    @Override
    public void show(boolean busy) {
        alertView.show(busy);
    }

    @Override
    public void setQuestions(List<Question> questions) {
        // Each call builds a new fragment and places it in the placeholder, replacing the previous
        // form.
        questionFragment = new RegistrationFragment();
        questionFragment.setQuestions(questions);
        openFragment(questionFragment, R.id.placeHolderChild);
    }

    @Override
    public void showEmpty() {
        alertView.show(AlertView.AlertType.SUCCESS, getString(R.string.alert_no_new_questions));
    }

    @Override
    public void showRetry(String ex) {
        alertView.show(AlertView.AlertType.RETRY, getString(R.string.registration_tap_here_to_retry));
    }

    @Override
    public ValidationResult validate() {
        // Without a form, the result is status 0 with the invalid-page message.
        if (questionFragment != null) {
            return questionFragment.validate();
        }
        return new ValidationResult(0, getString(R.string.error_invalid_page));
    }

    @Override
    public List<RegistrationAnswer> export() {
        // Removes the first phone answer from the form's answer list. List.remove relies on
        // RegistrationAnswer equality to find it. With no form, an empty list is returned.
        if (questionFragment != null) {
            List<RegistrationAnswer> params = questionFragment.export();
            if (params != null && alternativeAnswerView != null) {
                List<RegistrationAnswer> phoneAnswers = alternativeAnswerView.export();
                if (phoneAnswers != null && phoneAnswers.size() > 0) {
                    params.remove(phoneAnswers.get(0));
                }
            }

            return params;
        }
        return Collections.emptyList();
    }

    @Override
    public void show(String ex) {
        Toast.makeText(this, ex, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller receives Android's default
        // RESULT_CANCELED and leaves answering enabled.
        finish();
    }

    @Override
    public void navigateToHome() {
        // RESULT_OK is what ContestDetailActivity checks before disabling further answering.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the phone answer view found during a submit gets cleanup here.
        if (alternativeAnswerView != null) alternativeAnswerView.clearAccountKit();
        super.onDestroy();
    }

    @Override
    public void show(co.fenvonix.consumer.network.FenvonixException ex) {
        Toast.makeText(this, ex.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_contest_question;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the form fragment first, then to each phone answer view in the
        // current questions.
        if (questionFragment != null) {
            questionFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (questionFragment == null) return;

        for (QuestionView qv : questionFragment.getQuestionViews()) {
            for (AnswerView av : qv.getAnswerViews()) {
                if (av instanceof AlternativePhoneAnswerView) {
                    ((AlternativePhoneAnswerView) av).onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }
}
