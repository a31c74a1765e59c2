/*
 * Runs the sign-in landing screen: a paged intro with dot indicators and three buttons that hand
 * off to the login presenter or to the phone sign-in activity. The presenter answers through the
 * view methods here. These show or hide the progress view, show a message dialog, or finish this
 * activity and start onboarding or home. The phone sign-in and set-password screens are started
 * for a result. onActivityResult hides the progress view, passes each result to the auth SDK, and
 * asks the presenter to load the profile after an OK from either of those two request codes.
 */
package co.fenvonix.consumer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.PushApi;
import co.fenvonix.consumer.network.api.UserApi;
import co.fenvonix.consumer.presenters.LoginPresenter;
import co.fenvonix.consumer.ui.adapters.LoginIntroAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.sdk.auth.FenvonixAuthSdk;
import co.fenvonix.ui.dialog.RoundedOkDialog;

public class LoginActivity extends BaseActivity implements LoginPresenter.LoginView {

    /**
     * Request code for the phone sign-in screen opened in forced set-password mode;
     * onActivityResult matches it alongside the phone sign-in code.
     */
    public static final int REQUEST_CODE_SET_PASSWORD = 999;
    private static final int REQUEST_CODE_LOGIN_OTP = 989;
    @BindView(R.id.tabDots)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.button_wrapper)
    View buttonWrapper;
    @BindView(R.id.loading_progress)
    View loadingProgress;

    LoginPresenter presenter;
    private LoginIntroAdapter fragmentTabAdapter;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId) {
        getSupportActionBar().hide();
        // Binding must come before the pager and tab fields are used below, since they are null
        // until then.
        ButterKnife.bind(this);

        // The presenter gets this activity as its view plus user and push API clients built by
        // ServiceHelper.
        presenter = new LoginPresenter(this,
                ServiceHelper.createService(UserApi.class),
                ServiceHelper.createService(PushApi.class));

        fragmentTabAdapter = new LoginIntroAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(fragmentTabAdapter);
        // With saving disabled the pager restores no page after recreation, so it starts again on
        // the first intro page.
        mViewPager.setSaveEnabled(false);
        // Passing true makes the dots refresh when the pager's adapter changes.
        tabLayout.setupWithViewPager(mViewPager, true);
        // getColor with a theme argument exists from API 23; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setActionBarColor(getResources().getColor(R.color.fenvonixWhiteTitle, null));
        } else {
            setActionBarColor(getResources().getColor(R.color.fenvonixWhiteTitle));
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.btn_login_facebook)
    void login() {
        AnalyticEngine.getInstance().page("login_facebook_pageload");
        presenter.loginWithFacebook();
    }

    @OnClick(R.id.btn_login_otp)
    void loginOTP() {
        // Progress stays shown while the phone screen is open; onActivityResult hides it on
        // return, whatever the result.
        show(true);
        startActivityForResult(new Intent(LoginActivity.this,
                LoginOTPActivity.class), REQUEST_CODE_LOGIN_OTP);
    }

    @OnClick(R.id.btn_sign_up)
    void signUp() {
        presenter.loginWithAccountKit();
    }

    @Override
    public void show(boolean status) {
        // The null check skips the change while the fields are unbound, before binding or after
        // unbind clears them.
        if (loadingProgress != null) {
            loadingProgress.setVisibility(status ? View.VISIBLE : View.GONE);
            buttonWrapper.setVisibility(status ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void navigateToOnboarding() {
        AnalyticEngine.getInstance().page("onboarding_pageload");
        // finish comes before startActivity so this screen leaves the back stack; the new activity
        // still starts.
        finish();
        startActivity(new Intent(this, RegistrationActivity.class));
    }

    @Override
    public void navigateToHome() {
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("EXTRA_IS_FIRST_TIME_LOGIN", true);
        startActivity(intent);
    }

    @Override
    public void show(String message) {
        new RoundedOkDialog(message).show(getSupportFragmentManager(), "");
    }

    @Override
    public void navigateToSetPassword() {
        // Same progress handling as loginOTP; the flag below opens the phone screen straight on
        // its set-password page.
        show(true);
        Intent intent = new Intent(this,
                LoginOTPActivity.class);
        intent.putExtra(LoginOTPActivity.FORCE_SET_PASSWORD, true);
        startActivityForResult(intent, REQUEST_CODE_SET_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        show(false);
        // Every result reaches the auth SDK, including those for requests this activity did not
        // start.
        FenvonixAuthSdk.getInstance().onActivityResult(requestCode, resultCode, data);

        // Example: a set-password screen returning RESULT_OK loads the profile; RESULT_CANCELED
        // from either screen only hides the progress.
        if ((requestCode == REQUEST_CODE_SET_PASSWORD ||
                requestCode == REQUEST_CODE_LOGIN_OTP) && resultCode == Activity.RESULT_OK) {
            presenter.loadProfile();
        }

    }


    @Override
    public Activity getActivity() {
        return this;
    }
}
