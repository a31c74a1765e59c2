/*
 * Shows one question with its reward row and favorite star, and sends answers through
 * EngagementQuestionPresenter. onCreateBase either asks the presenter for questions of a pack
 * named in the intent or shows a single question passed in the intent, and the presenter calls
 * back into setQuestions, show, showRetry and showSuccess. The questionViews list is the shared
 * state: addTopView fills it, and the update click, validate, export and onActivityResult read it.
 * validate and export combine the results of those QuestionViews. Results from other activities
 * and from permission prompts are routed back to the matching answer views.
 */
package co.fenvonix.consumer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.PhotoStorage;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.PermissionEvent;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ScorecardApi;
import co.fenvonix.consumer.presenters.EngagementQuestionPresenter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.consumer.ui.custom.question.QuestionView;
import co.fenvonix.consumer.ui.custom.question.RewardView;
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

public class CustomerDataActivity extends BaseActivity implements AnswerView, EngagementQuestionPresenter.EngagementQuestionView, EasyPermissions.PermissionCallbacks {

    /**
     * Screen modes read from the intent; the only effect here is that UPLOAD_DOCUMENT makes retry
     * do nothing.
     */
    public enum ACTIVITY_DATA {
        FAVORITE, UPLOAD_DOCUMENT, BUSINESS
    }

    /**
     * Holds the single QuestionView; made invisible while a progress alert shows.
     */
    @BindView(R.id.layout_container)
    LinearLayout layout_bottom;
    /**
     * Row of reward views, rebuilt by updateReward.
     */
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.layout_top_view)
    View layoutTopView;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.alert_view)
    AlertView alertView;
    @BindView(R.id.btn_update)
    Button button;
    @BindView(R.id.btn_skip)
    Button buttonSkip;
    @BindView(R.id.text_view_question)
    TextView questionText;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.image_favorite)
    ImageView imageFavorite;
    @BindView(R.id.text_guide)
    TextView textGuide;

    private EngagementQuestionPresenter presenter;

    /**
     * Replaced in onCreateBase by the EXTRA_SCREEN_MODE extra whenever the intent is present.
     */
    private ACTIVITY_DATA screenMode = ACTIVITY_DATA.BUSINESS;

    /**
     * Pack names passed to presenter.getQuestions; filled only from the EXTRA_ENGAGEMENT extra.
     */
    private List<String> packList = new ArrayList<>();

    /**
     * Only the element at index 0 is displayed and favorited; setQuestions swaps in the whole
     * list.
     */
    private List<Question> questions = new ArrayList<>();

    private List<QuestionView> questionViews = new ArrayList<>();

    /**
     * Star state, seeded from EXTRA_IS_FAVORITE and flipped by each star tap.
     */
    private boolean isFavorite = false;

    /**
     * Set by onUpdateClick when the question has an alternative phone answer, and kept so
     * onDestroy can clear its account state; it stays set across later clicks.
     */
    AlternativePhoneAnswerView alternativeAnswerView = null;

    /**
     * When an alternative phone answer exists, an OTP must be obtained first and submit runs only
     * from its success callback; otherwise submit runs at once. If several phone views exist, the
     * last one scanned wins.
     */
    @OnClick({R.id.btn_update})
    protected void onUpdateClick() {
        if (presenter != null) {
            for (QuestionView questionView : questionViews) {
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    if (answerView instanceof AlternativePhoneAnswerView) {
                        alternativeAnswerView = (AlternativePhoneAnswerView) answerView;
                    }
                }
            }

            if (alternativeAnswerView != null) {
                // Status 1 is the passing result, as in this class's own validate.
                if (alternativeAnswerView.validate().getStatus() == 1) {
                    // Shows the progress alert and disables the buttons while the OTP request
                    // runs.
                    show(true);

                    alternativeAnswerView.requestOTP(CustomerDataActivity.this, new FenvonixCallback<OTP>() {
                        @Override
                        public void onSuccess(int i, OTP otp) {
                            // Progress is hidden before submit so the buttons are usable again.
                            CustomerDataActivity.this.show(false);

                            presenter.submit();
                        }

                        @Override
                        public void onFail(Call call, FenvonixException exception) {
                            CustomerDataActivity.this.show(false);

                            // 502 is not reported to the user
                            if (exception.getErrorCode() != 502) {
                                CustomerDataActivity.this.show(exception.getErrorMessage());
                            }
                        }
                    });
                } else {
                    // validate is called a second time just to read the error message.
                    show(alternativeAnswerView.validate().getErrorMessage());
                }
            } else {
                presenter.submit();
            }
        }
    }

    @OnClick({R.id.btn_skip})
    protected void onSkipClick() {
        onBackPressed();
    }

    @OnClick({R.id.image_favorite})
    protected void onFavoriteClick() {
        // The flag is flipped before favoriteQuestion so the new state decides between posting and
        // deleting.
        this.isFavorite = !this.isFavorite;
        AnalyticEngine.getInstance().action("personal_date_save_question");
        favoriteQuestion();
    }

    @OnClick({R.id.alert_view})
    public void retry(View view) {
        // Tapping the alert reloads page 1 of the same pack, except in UPLOAD_DOCUMENT mode.
        if (screenMode != ACTIVITY_DATA.UPLOAD_DOCUMENT) {
            presenter.getQuestions(packList, 1);
        }
    }

    /**
     * Sends only the first question's id; with no questions the presenter gets an empty list.
     */
    private void favoriteQuestion() {
        ArrayList<Long> questionIds = new ArrayList<>();

        if (questions != null && !questions.isEmpty()) {
            questionIds.add(questions.get(0).getQuestionId());
        }
        if (this.isFavorite) {
            imageFavorite.setImageResource(R.drawable.star_favorited);
            presenter.postFavorite(questionIds);
        } else {
            imageFavorite.setImageResource(R.drawable.star_unfavorited);
            presenter.deleteFavorite(questionIds);
        }

    }

    /**
     * Picks the guide text from the current favorite state.
     */
    public void changeGuide(){
        if(isFavorite){
            textGuide.setText(getString(R.string.question_favorite_guide_unfav));
        }else{
            textGuide.setText(getString(R.string.question_favorite_guide));
        }
    }

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int tag) {
        // Created first because the pack branch below calls it immediately.
        presenter = new EngagementQuestionPresenter(this, ServiceHelper.createService(ScorecardApi.class));

        if (getIntent() != null) {
            screenMode = (ACTIVITY_DATA) getIntent().getSerializableExtra(
                    "EXTRA_SCREEN_MODE");
        }

        // A non-empty EXTRA_ENGAGEMENT means fetching a pack; otherwise one question comes from
        // EXTRA_QUESTION and is shown without a network call.
        if (getIntent().getExtras() != null) {
            String pack = getIntent().getStringExtra("EXTRA_ENGAGEMENT");

            if (!TextUtils.isEmpty(pack)) {
                packList.add(pack);
                setToolbarTitle(getIntent().getStringExtra("EXTRA_ENGAGEMENT_TITLE"));

                // Always true right after the add above.
                if (!packList.isEmpty()) {
                    presenter.getQuestions(packList, 1);
                }
            } else {
                Question question = (Question) getIntent().getParcelableExtra("EXTRA_QUESTION");
                this.isFavorite = getIntent().getBooleanExtra("EXTRA_IS_FAVORITE", false);
                questions.add(question);
                addTopView();

                // The star starts unfavorited from the layout, so only the favorited case needs
                // updating.
                if (isFavorite) {
                    imageFavorite.setImageResource(R.drawable.star_favorited);
                    changeGuide();
                }

            }
        }

        buttonSkip.setBackgroundColor(ContextCompat.getColor(this, R.color.fenvonixColorDark));
        // Runs in both branches, so the title is set even when a single question is shown.
        setToolbarTitle(getIntent().getStringExtra("EXTRA_ENGAGEMENT_TITLE"));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_custom_data;
    }

    /**
     * Only questions.get(0) is shown. The container and questionViews are emptied first so a
     * reload doesn't stack views.
     */
    private void addTopView() {
        if(!questions.isEmpty()) {
            if (questions.get(0).getLabel() != null) {
                questionText.setText(questions.get(0).getLabel());
            }
            Question question = questions.get(0);
            setTitle(question.getLabel());
            if (layout_bottom != null) {
                layout_bottom.removeAllViews();
                questionViews.clear();

                QuestionView questionView = new QuestionView(this, question);
                questionViews.add(questionView);
                layout_bottom.addView(questionView);
            }
            // Runs even without a container so the reward row matches the current question.
            updateReward(question);
        }
    }

    /**
     * Rebuilds the reward row: scorecard and cashback each get a view only when greater than 0.
     * The divider shows only if at least one of them does.
     */
    private void updateReward(Question question) {
        if (question.getReward() != null) {

            view_line.setVisibility(View.VISIBLE);

            layout_top.removeAllViews();
            final List<RewardView> rewardViews = new ArrayList<>();

            if (question.getReward().getScorecard() != null && question.getReward().getScorecard() > 0) {
                RewardView rewardScorecard = new RewardView(this, R.drawable.engagement_points_colored, getString(R.string.answerMore_Point), String.valueOf(question.getReward().getScorecard()));
                layout_top.addView(rewardScorecard);
                rewardViews.add(rewardScorecard);
            }

            if (question.getReward().getCashback() != null && question.getReward().getCashback() > 0) {
                RewardView rewardCashback = new RewardView(this, R.drawable.engagement_reward_colored, getString(R.string.answerMore_Reward), Utility.formatRp(question.getReward().getCashback().longValue()));
                layout_top.addView(rewardCashback);
                rewardViews.add(rewardCashback);
            }

            // Widths are set after layout because the row has no width before then. The listener
            // removes itself after the first pass. Example: a 720-pixel row with two rewards gives
            // each 360. With no rewards the loop never divides.
            ViewTreeObserver vto = layout_top.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // split the row width evenly between the reward views
                            for (RewardView rewardView : rewardViews) {

                                ViewGroup.LayoutParams params = rewardView.getLayoutParams();

                                params.width = layout_top.getWidth()/rewardViews.size();
                                rewardView.setLayoutParams(params);
                            }

                            layout_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                    });

            // A non-null reward may still yield no views, so the divider is hidden in that case
            // too.
            if((question.getReward().getScorecard() == null || question.getReward().getScorecard() <= 0)
                    && (question.getReward().getCashback() == null || question.getReward().getCashback() <= 0)){
                view_line.setVisibility(View.GONE);
            }

        } else {
            view_line.setVisibility(View.GONE);
        }
    }

    public void setQuestions(List<Question> questions) {
        // Brings the content back after showRetry or showError hid it.
        scrollView.setVisibility(View.VISIBLE);
        this.questions = questions;
        addTopView();
    }

    /**
     * Returns status 0 with error_question_list when no views exist, the first failing view's
     * result otherwise, and status 1 when all pass.
     */
    @Override
    public ValidationResult validate() {
        if (questionViews == null || questionViews.isEmpty()) {
            return new ValidationResult(0, R.string.error_question_list);
        }

        for (QuestionView questionView : questionViews) {
            ValidationResult validationResult = questionView.validate();
            if (validationResult.getStatus() == 0) {
                return validationResult;
            }
        }
        return new ValidationResult(1);
    }

    @Override
    public List<RegistrationAnswer> export() {
        List<RegistrationAnswer> result = new ArrayList<>();
        for (QuestionView questionView : questionViews) {
            result.addAll(questionView.export());
        }
        return result;
    }

    public void submitAnswer(List<RegistrationAnswer> answers) {
        presenter.submitAnswer(answers);
    }

    /**
     * Progress mode uses INVISIBLE rather than GONE, so the layout keeps its space while content
     * is hidden.
     */
    @Override
    public void show(boolean isShow) {
        alertView.show(isShow);
        disableButtons(isShow);
    }

    private void disableButtons(boolean isDisabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(!isDisabled);
        }
        button.setEnabled(!isDisabled);
        buttonSkip.setEnabled(!isDisabled);
        layoutTopView.setVisibility(isDisabled ? View.INVISIBLE : View.VISIBLE);
        layout_bottom.setVisibility(isDisabled ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void show(String message) {
        // Centered long toast; also used for OTP and validation errors.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showSuccess(String message) {
        alertView.show(AlertView.AlertType.SUCCESS, getString(R.string.general_title_congratulation), message);
    }

    @Override
    public void showRetry(String message) {
        alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), message);
        scrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as showRetry, but with the timeout title and error style.
     */
    public void showError(String message) {
        alertView.show(AlertView.AlertType.ERROR, getString(R.string.general_message_error_timeout), message);
        scrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * A request code equal to a question id goes to that question's answer views. Photo uploads
     * get the result only on RESULT_OK, while social and e-commerce views get it always. The
     * Facebook offset, 140, 99 and 1334 go only to views of the matching type, and a taken selfie
     * (9999, its path under "SELFIE") to the selfie views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        for (QuestionView questionView : questionViews) {
            // A failed lookup leaves 0, so that view is matched only by request code 0 in the id
            // branch.
            long questionId = 0;
            try {
                questionId = questionView.getQuestion().getQuestionId();
            } catch (Exception e) {
                Timber.e(e);
            }
            // Checked per question view, and the id match comes first, so a question id equal to
            // one of the fixed codes takes precedence over it.
            if (requestCode == questionId) {
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    if(resultCode == RESULT_OK && answerView instanceof UploadPhotoView)
                        ((UploadPhotoView) answerView).onActivityResult(requestCode, resultCode, intent);
                    else if (answerView instanceof SocialAnswerView)
                        ((SocialAnswerView) answerView).onActivityResult(requestCode, resultCode, intent);
                    else if(answerView instanceof ECommerceView)
                        ((ECommerceView) answerView).onActivityResult(requestCode, resultCode, intent);
                }
                // Hides any progress shown while the answer activity was open.
                show(false);
            } else if (requestCode == FacebookSdk.getCallbackRequestCodeOffset() || requestCode == 140) {
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    if (answerView instanceof SocialAnswerView)
                        ((SocialAnswerView) answerView).onActivityResult(requestCode, resultCode, intent);
                }
            } else if (requestCode == AuthAccountKitMethod.REQUEST_CODE) {
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    if (answerView instanceof AlternativePhoneAnswerView)
                        ((AlternativePhoneAnswerView) answerView).onActivityResult(requestCode, resultCode, intent);
                }
            } else if (requestCode == LocationAnswerView.REQUEST_CODE_SEARCH_LOCATION) {
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    if (answerView instanceof LocationAnswerView)
                        ((LocationAnswerView) answerView).onActivityResult(requestCode, resultCode, intent);
                }
            } else if (requestCode == 9999 && resultCode == RESULT_OK) {
                for (AnswerView answerView : questionView.getAnswerViews()) {
                    if (answerView instanceof SelfieView) {
                        ((SelfieView) answerView).addPhoto(intent.getStringExtra("SELFIE"));
                        ((SelfieView) answerView).invalidate();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant is broadcast on the default EventBus with its request code, for any listener
        // waiting on it.
        EventBus.getDefault().post(new PermissionEvent(requestCode));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial can only be undone in system settings, so that screen is offered;
        // otherwise a dialog explains the request.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {

            RoundedOkDialog dialog = new RoundedOkDialog(getString(R.string.permission_request));
            dialog.show(getSupportFragmentManager(), "confirm_dialog");
        }
    }

    @Override
    protected void onDestroy() {
        // Only set if an update click found a phone answer view.
        if(alternativeAnswerView != null) {
            alternativeAnswerView.clearAccountKit();
        }
        super.onDestroy();
    }

    /**
     * Deletes stored answer photos keyed by each question id as an int string, so id 42 uses key
     * "42"; intValue drops the high bits of longs past the int range.
     */
    public void clearCacheData() {
        if(questions != null && !questions.isEmpty()) {
            for(Question question : questions) {
                PhotoStorage.clear(String.valueOf(question.getQuestionId().intValue()), PhotoStorage.StorageGroup.ANSWER_PHOTO);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Runs after super, so skip and back both clear the photos as the screen closes.
        super.onBackPressed();
        clearCacheData();
    }

    @Override
    public View asView() {
        // This activity provides no view of its own as an answer.
        return null;
    }

}
