/*
 * Runs an onboarding questionnaire as a pager of RegistrationFragment pages, one per question pack
 * that RegistrationPresenter loads and passes to setQuestionPacks. updatePage keeps the button
 * label and toolbar title in step with the page on screen. submit checks only the page on screen
 * and, when that page has an alternative phone answer, waits for its OTP before calling next. next
 * moves one page on or, from the last page, collects every page's answers for the presenter. The
 * presenter reports back through show, showRetry and navigateToHome, and back steps to the
 * previous page.
 */
package co.fenvonix.consumer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.AnswerApi;
import co.fenvonix.consumer.network.api.UserApi;
import co.fenvonix.consumer.presenters.RegistrationPresenter;
import co.fenvonix.consumer.ui.adapters.FragmentTabAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.UnSwipeViewPager;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.consumer.ui.custom.question.QuestionView;
import co.fenvonix.consumer.ui.custom.text.AlternativePhoneAnswerView;
import co.fenvonix.consumer.ui.fragments.RegistrationFragment;
import co.fenvonix.sdk.auth.core.models.FenvonixCallback;
import co.fenvonix.sdk.auth.core.models.OTP;
import co.fenvonix.ui.button.Button;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Onboarding questionnaire, one RegistrationFragment page per QuestionPack. The button checks the
 * current page (and has its alternative phone confirmed by OTP, as ContestQuestionsActivity does)
 * before going on; on the last page it submits the answers of every page.
 */
public class RegistrationActivity extends BaseActivity implements RegistrationPresenter.QuestionnaireView {

    Button submitButton;
    UnSwipeViewPager mViewPager;
    TabLayout tabLayout;
    AlertView alertView;

    RegistrationPresenter presenter;
    private FragmentTabAdapter adapter;
    private List<QuestionPack> questionPacks = new ArrayList<>();

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId) {
        // The presenter is built with this view and two services made by ServiceHelper; load runs
        // last in this method, after the adapter and page listener are set, because
        // setQuestionPacks uses both.
        presenter = new RegistrationPresenter(this,
                ServiceHelper.createService(AnswerApi.class),
                ServiceHelper.createService(UserApi.class));
        adapter = new FragmentTabAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(adapter);
        // With autoRefresh true the tabs are rebuilt whenever the adapter's data changes, so the
        // tabs follow each new set of packs.
        tabLayout.setupWithViewPager(mViewPager, true);
        // Page changes from next, back or a tab tap all pass through updatePage here.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePage(position);
            }
        });
        presenter.load();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_registration;
    }

    @Override
    public void setQuestionPacks(List<QuestionPack> questionPacks) {
        // A null list becomes an empty one, so later size checks never meet null and submit and
        // onActivityResult return early.
        this.questionPacks = questionPacks == null ? new ArrayList<>() : questionPacks;
        adapter.setData(this.questionPacks);
        // Every page stays alive, so the answers of earlier pages are still there at submit.
        mViewPager.setOffscreenPageLimit(Math.max(1, this.questionPacks.size()));
        mViewPager.setCurrentItem(0);
        // updatePage is called directly because setCurrentItem(0) on a pager already at 0 fires no
        // onPageSelected.
        updatePage(0);
    }

    private void updatePage(int position) {
        // Example: with 3 packs, positions 0 and 1 show Continue and 2 shows Submit; with no
        // packs, size - 1 is -1, so position 0 shows Submit.
        submitButton.setText(position >= questionPacks.size() - 1 ? R.string.action_submit : R.string.action_continue);
        // Keeps an empty or shorter list from being indexed out of range.
        if (position < questionPacks.size()) {
            setToolbarTitle(questionPacks.get(position).getValue());
        }
    }

    /**
     * The fragment the adapter holds for a page; all pages are held (see setQuestionPacks).
     */
    private RegistrationFragment page(int position) {
        return (RegistrationFragment) adapter.instantiateItem(mViewPager, position);
    }

    void submit() {
        if (questionPacks.isEmpty()) return;

        RegistrationFragment page = page(mViewPager.getCurrentItem());
        // A status of 0 means the page failed validation: its message is shown and the pager does
        // not move.
        ValidationResult result = page.validate();
        if (result.getStatus() == 0) {
            show(result.getErrorMessage());
            return;
        }

        // Every answer view of every question on the page is checked; if several are alternative
        // phone views, the last one found is the one confirmed.
        AlternativePhoneAnswerView phoneView = null;
        for (QuestionView qv : page.getQuestionViews()) {
            for (AnswerView av : qv.getAnswerViews()) {
                if (av instanceof AlternativePhoneAnswerView) {
                    phoneView = (AlternativePhoneAnswerView) av;
                }
            }
        }
        if (phoneView == null) {
            next();
            return;
        }
        // Loading stays visible while the OTP is requested; both callbacks hide it first.
        show(true);
        phoneView.requestOTP(this, new FenvonixCallback<OTP>() {
            @Override
            public void onSuccess(int statusCode, OTP data) {
                show(false);
                // Only a confirmed phone lets the flow go on to the next page or the submit.
                next();
            }

            @Override
            public void onFail(Call call, co.fenvonix.sdk.auth.core.models.FenvonixException e) {
                show(false);
                // 502 is a cancelled confirmation.
                if (e.getErrorCode() == 502) return;
                // Any other failure shows its message as a toast and leaves the user on the same
                // page.
                show(e.getErrorMessage());
            }
        });
    }

    private void next() {
        int position = mViewPager.getCurrentItem();
        // Before the last page this only moves on; onPageSelected then updates the button and
        // title.
        if (position < questionPacks.size() - 1) {
            mViewPager.setCurrentItem(position + 1);
            return;
        }
        // On the last page the answers of all pages are joined in page order and sent in one
        // submit call.
        List<RegistrationAnswer> answers = new ArrayList<>();
        for (int i = 0; i < questionPacks.size(); i++) {
            answers.addAll(page(i).export());
        }
        presenter.submit(answers);
    }

    void retry() {
        // Loads the question packs again through the presenter.
        presenter.load();
    }

    @Override
    public void show(boolean loading) {
        alertView.show(loading);
    }

    @Override
    public void show(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRetry(String message) {
        // The retry alert shows the presenter's message with a tap-to-retry hint.
        alertView.show(AlertView.AlertType.RETRY, message, getString(R.string.registration_tap_here_to_retry));
    }

    @Override
    public void navigateToHome() {
        // The questionnaire is finished as home starts, so back from home does not return to it.
        finish();
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back walks back one page at a time and leaves the screen only from the first page.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A result belongs to an answer view of the page on screen (photo, social, phone, location).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no packs there is no page to pass the result to.
        if (!questionPacks.isEmpty()) {
            page(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
