/*
 * Shows one question passed in the launch intent, with its latest verification status and reason,
 * and lets the user submit its answers again. onCreateBase reads the question, builds a single
 * QuestionView into the container and then creates the presenter, handing it this activity. The
 * update button submits at once unless the question holds an alternative-phone answer; a valid
 * phone answer first requests an OTP and submits only when that succeeds. validate, export and the
 * show methods serve the presenter, and export prefers a selfie received in onActivityResult over
 * the views' own answers. Activity results are routed to answer views by request code, and
 * permission grants are re-posted on EventBus.
 */
package co.fenvonix.consumer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.PhotoStorage;
import co.fenvonix.consumer.database.models.AnswerFile;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.CustomerAnswer;
import co.fenvonix.consumer.models.PermissionEvent;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.presenters.QuestionInformationPresenter;
import co.fenvonix.consumer.ui.base.BaseActivity;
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
import co.fenvonix.sdk.auth.core.models.FenvonixCallback;
import co.fenvonix.sdk.auth.core.models.FenvonixException;
import co.fenvonix.sdk.auth.core.models.OTP;
import co.fenvonix.ui.button.Button;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

import timber.log.Timber;

public class QuestionInformationActivity extends BaseActivity implements QuestionInformationPresenter.QuestionInformationView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.container_main_fragment)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView textTitle;
    @BindView(R.id.tv_scorecard_title_description)
    TextView textDescription;
    @BindView(R.id.alert_view)
    AlertView alertView;
    @BindView(R.id.btn_update)
    Button button;
    @BindView(R.id.text_view_question)
    TextView questionText;

    /**
     * Created in onCreateBase after the question view is built; onUpdateClick does nothing while
     * it is still null.
     */
    private QuestionInformationPresenter questionInformationPresenter;
    /**
     * Filled only by updateQuestionView; validate, export and onActivityResult walk every entry in
     * it.
     */
    private List<QuestionView> questionViews = new ArrayList<>();
    private Question mQuestion;
    /**
     * Set from a selfie result (request code 9999 with RESULT_OK). Once it is non-null, export
     * returns only the selfie file and ignores what the question views would export.
     */
    private Answer selfieAnswer;
    /**
     * Value of the "SELFIE" intent extra; export sends it as the file request id of the selfie
     * answer.
     */
    private String photoPath;
    /**
     * Set by onUpdateClick to the last AlternativePhoneAnswerView it finds. While it is null the
     * update submits without an OTP; onDestroy uses it to call clearAccountKit.
     */
    AlternativePhoneAnswerView alternativeAnswerView = null;

    // region alert views

    @OnClick(R.id.alert_view)
    public void retry() {
        // A tap on the alert view replays the update button, so a retry runs the same validation
        // and OTP path again. The null check covers a tap after the bindings were cleared.
        if (button != null) {
            button.performClick();
        }
    }

    //endregion

    // region UI handlers

    @OnClick(R.id.btn_update)
    protected void onUpdateClick() {
        if (questionInformationPresenter != null) {

            // If several answer views are alternative-phone views, the last one found is kept.
            for (QuestionView view : questionViews) {
                for (AnswerView answerView : view.getAnswerViews()) {
                    if (answerView instanceof AlternativePhoneAnswerView) {
                        alternativeAnswerView = (AlternativePhoneAnswerView) answerView;
                    }
                }
            }

            if (alternativeAnswerView != null) {
                // Status 1 means the answer passed, matching how validate below treats 1 as
                // success and 0 as failure. For a valid phone the alert is shown and the button
                // disabled, and submit waits for the OTP callback.
                if (alternativeAnswerView.validate().getStatus() == 1) {
                    show(true);
                    alternativeAnswerView.requestOTP(this, new FenvonixCallback<OTP>() {
                        @Override
                        public void onSuccess(int status, OTP result) {
                            show(false);
                            questionInformationPresenter.submit();
                        }

                        @Override
                        public void onFail(Call<OTP> call, FenvonixException e) {
                            show(false);
                            // A failure with error code 502 only hides the alert; any other
                            // failure also toasts its message.
                            if (e.getErrorCode() != 502)
                                show(e.getErrorMessage());
                        }
                    });
                } else {
                    // An invalid phone answer toasts its own error message and nothing is
                    // submitted.
                    show(alternativeAnswerView.validate().getErrorMessage());
                }
            } else {
                questionInformationPresenter.submit();
            }

        }
    }

    // endregion

    // region transition handlers

    @Override
    public void updateAnswer(List<RegistrationAnswer> savedAnswers) {
        questionInformationPresenter.updateAnswer(savedAnswers);
    }

    @Override
    public void navigateToPreviousScreen() {
        AnalyticEngine.getInstance().action("question_information_back");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the back press, photos stored for this question in the ANSWER_PHOTO group are
        // cleared. The key is the question id's int value as a string, so id 42 gives "42".
        if (mQuestion != null)
            PhotoStorage.clear(String.valueOf(mQuestion.getQuestionId().intValue()), PhotoStorage.StorageGroup.ANSWER_PHOTO);
    }

    // endregion

    // region life cycles

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int providedResources) {
        // Binding has to come first, because updateQuestionView writes into the bound text views
        // and layout.
        ButterKnife.bind(this);
        // If no question is found under EXTRA_QUESTION, no view is built and questionViews stays
        // empty, so validate later fails with error_question_list.
        mQuestion = getIntent().getExtras().getParcelable("EXTRA_QUESTION");
        if (mQuestion != null) {
            updateQuestionView(mQuestion);
        }
        questionInformationPresenter = new QuestionInformationPresenter(this);
        AnalyticEngine.getInstance().page("question_information_pageload");
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_question_infomation;
    }

    /**
     * Fills the label, the status title and the reason text from the question's customer answers,
     * then replaces the container's content with one new QuestionView.
     */
    protected void updateQuestionView(Question question) {
        questionText.setText(question.getLabel());
        String title = "";
        String description = "";
        Answer firstAnswer = question.getAnswers().get(0);
        try {
            // For CHOICE and GROUP answers the status sits on the children of getFirstAnswer();
            // for any other type it sits on the first answer's own customer answers.
            if (firstAnswer.getType().equals("CHOICE") || firstAnswer.getType().equals("GROUP")) {
                for (Answer childAnswer : question.getFirstAnswer().getAnswers()) {
                    if (childAnswer.getCustomerAnswers() != null) {
                        for (CustomerAnswer customerAnswer : childAnswer.getCustomerAnswers()) {
                            if (customerAnswer.getLastChangedStatusReason() != null) {
                                description = customerAnswer.getLastChangedStatusReason();
                                title = customerAnswer.getStatus();
                                // This break leaves only the inner loop. For CHOICE and GROUP
                                // every child is still scanned, so the last child that has a
                                // reason supplies the title and description.
                                break;
                            }
                        }
                    }
                }
            } else {
                for (CustomerAnswer customerAnswer : firstAnswer.getCustomerAnswers()) {
                    if (customerAnswer.getLastChangedStatusReason() != null) {
                        description = customerAnswer.getLastChangedStatusReason();
                        title = customerAnswer.getStatus();
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a null customer-answer list in the else branch, is logged.
            // Title and description keep whatever was set before it.
            Timber.e(ex);
        }

        // The unknown-status text is kept when the title matches none of the five codes, which
        // includes the initial "" when no reason was found. The comparison ignores case, so
        // "verified" matches VERIFIED.
        String t = getString(R.string.answer_status_unknown);

        if (title != null) {
            if (title.equalsIgnoreCase("NOT_VERIFIED"))
                t = getString(R.string.answer_status_not_verified);
            else if (title.equalsIgnoreCase("UNABLE_TO_VERIFY"))
                t = getString(R.string.answer_status_unable_to_verify);
            else if (title.equalsIgnoreCase("TO_VERIFY"))
                t = getString(R.string.answer_status_to_verify);
            else if (title.equalsIgnoreCase("VERIFIED"))
                t = getString(R.string.answer_status_verified);
            else if (title.equalsIgnoreCase("ERROR_IN_VERIFICATION"))
                t = getString(R.string.answer_status_error_in_verification);
        } else {
            // title is null only when the matching customer answer's getStatus() returned null,
            // and then no title text is shown.
            t = "";
        }

        this.textTitle.setText(t);

        this.textDescription.setText(description);


        if (layout != null) {
            // The container is cleared before the new view is added, and the same view is recorded
            // in questionViews for validation and export.
            layout.removeAllViews();
            QuestionView questionView = new QuestionView(this, question);
            questionViews.add(questionView);
            layout.addView(questionView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.scorecard_question_information));
    }

    @Override
    public ValidationResult validate() {
        // With no question views, validation fails with status 0 and error_question_list.
        if (questionViews == null || questionViews.isEmpty()) {
            return new ValidationResult(0, R.string.error_question_list);
        }

        // The first view that fails decides the result; status 1 comes back only when every view
        // passes.
        for (QuestionView view : questionViews) {
            ValidationResult validation = view.validate();
            if (validation.getStatus() == 0) {
                return validation;
            }
        }

        return new ValidationResult(1);
    }

    @Override
    public List<RegistrationAnswer> export() {
        List<RegistrationAnswer> result = new ArrayList<>();
        // When a selfie was received, the result is a single RegistrationAnswer holding one
        // AnswerFile. Its type is the selfie answer's sub-type and its file request id is
        // photoPath.
        if (selfieAnswer != null) {

            List<AnswerFile> items = new ArrayList<>();
            AnswerFile item = new AnswerFile();
            item.setType(selfieAnswer.getSubType());
            item.setFileRequestId(photoPath);
            items.add(item);

            RegistrationAnswer answer = new RegistrationAnswer();
            answer.setAnswerId(selfieAnswer.getAnswerId());
            answer.setAnswerFileList(items);
            result.add(answer);
        } else {

            // Without a selfie, each view's exported answers are appended in view order.
            for (QuestionView view : questionViews) {
                result.addAll(view.export());
            }
        }
        return result;
    }

    @Override
    public void show(boolean enabled) {
        // show(true) shows the alert and disables the update button; show(false) reverses both.
        alertView.show(enabled);
        disableButtons(enabled);
    }

    private void disableButtons(boolean enabled) {
        button.setEnabled(!enabled);
    }


    @Override
    public void show(String title) {
        Toast toast = Toast.makeText(this, title, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showSuccess(String msg) {
        alertView.show(AlertView.AlertType.SUCCESS, getString(R.string.general_title_congratulation), msg);
    }

    @Override
    public void showRetry(String msg) {
        alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is offered to each question view, and the request code decides which answer
        // views inside it receive the result.
        for (QuestionView view : questionViews) {
            // qId stays 0 if reading the question id throws, so a result with request code 0 then
            // takes the question-id branch.
            long qId = 0;
            try {
                qId = view.getQuestion().getQuestionId();
            } catch (Exception ex) {
                Timber.e(ex);
            }

            // The 9999 check comes first, so in this chain a selfie result is not treated as a
            // question-id result even when the codes are equal.
            if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
                try {
                    // The selfie answer is the first answer of the view's question; if the lookup
                    // throws, the earlier value is kept.
                    selfieAnswer = view.getQuestion().getAnswers().get(0);
                } catch (Exception e) {
                    Timber.e(e);
                }
                if (selfieAnswer != null) {
                    photoPath = intent.getStringExtra("SELFIE");
                }
                for (AnswerView v : view.getAnswerViews()) {
                    if (v instanceof SelfieView) {
                        ((SelfieView) v).addPhoto(photoPath);
                        ((SelfieView) v).invalidate();
                    }
                }
            } else if (requestCode == qId) {
                // retrieve answer file
                show(true);
                for (AnswerView v : view.getAnswerViews()) {
                    if (resultCode == RESULT_OK && v instanceof UploadPhotoView) {
                        ((UploadPhotoView) v).onActivityResult(requestCode, resultCode, intent);
                    } else if (v instanceof SocialAnswerView) {
                        ((SocialAnswerView) v).onActivityResult(requestCode, resultCode, intent);
                    } else if (v instanceof ECommerceView) {
                        ((ECommerceView) v).onActivityResult(requestCode, resultCode, intent);
                    }
                }
                show(false);
            } else if (requestCode == FacebookSdk.getCallbackRequestCodeOffset() || requestCode == 140) {
                for (AnswerView v : view.getAnswerViews()) {
                    if (v instanceof SocialAnswerView) {
                        ((SocialAnswerView) v).onActivityResult(requestCode, resultCode, intent);
                    }
                }
            } else if (requestCode == AuthAccountKitMethod.REQUEST_CODE) {
                // Results for AuthAccountKitMethod.REQUEST_CODE go to alternative-phone views,
                // which handle the phone login result.
                for (AnswerView v : view.getAnswerViews()) {
                    if (v instanceof AlternativePhoneAnswerView) {
                        ((AlternativePhoneAnswerView) v).onActivityResult(requestCode, resultCode, intent);
                    }
                }
            } else if (requestCode == LocationAnswerView.REQUEST_CODE_SEARCH_LOCATION) {
                for (AnswerView v : view.getAnswerViews()) {
                    if (v instanceof LocationAnswerView) {
                        ((LocationAnswerView) v).onActivityResult(requestCode, resultCode, intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the phone view found by the last update click is cleared. This happens before
        // super.onDestroy tears down the activity.
        if (alternativeAnswerView != null) alternativeAnswerView.clearAccountKit();
        super.onDestroy();
    }

    //endregion

    // region permission handling


    @Override
    public View asView() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the results and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Grants are posted on the default EventBus as a PermissionEvent carrying the request
        // code, so any subscriber can tell which request was granted.
        EventBus.getDefault().post(new PermissionEvent(requestCode));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the app-settings dialog; otherwise a dialog with the
        // permission_request text is shown under the tag "confirm_dialog".
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            RoundedOkDialog dialog = new RoundedOkDialog(getString(R.string.permission_request));
            dialog.show(getSupportFragmentManager(), "confirm_dialog");
        }
    }

    // endregion

    @Override
    public Activity getActivity() {
        return this;
    }
}
