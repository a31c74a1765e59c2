/*
 * Launch screen that hides the action bar and leaves the routing to SplashPresenter. The presenter
 * drives it through show(boolean) for the spinner, show(String) for an error dialog, and one of
 * three navigate methods. The error dialog's button runs load again, so a failure is retried from
 * the start. Each navigate method finishes this activity before starting its target.
 */
package co.fenvonix.consumer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.PushApi;
import co.fenvonix.consumer.network.api.UserApi;
import co.fenvonix.consumer.network.api.VersionApi;
import co.fenvonix.consumer.presenters.SplashPresenter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

/**
 * The launcher. It shows a spinner while SplashPresenter checks the version and the session, then
 * hands over to login, onboarding or home and leaves the back stack.
 */
public class SplashActivity extends BaseActivity implements SplashPresenter.SplashView {

    View loadingProgress;

    SplashPresenter presenter;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId) {
        getSupportActionBar().hide();
        presenter = new SplashPresenter(this,
                ServiceHelper.createService(UserApi.class),
                ServiceHelper.createService(PushApi.class),
                ServiceHelper.createService(VersionApi.class));
        presenter.load();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void show(boolean loading) {
        // The null check lets the presenter toggle loading even when the layout has no progress
        // view.
        if (loadingProgress != null) {
            loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void show(String message) {
        // A null or empty message is replaced by the general error text, so the dialog never shows
        // a blank message.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.general_message_error);
        }
        new RoundedOkDialog(message).setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
            @Override
            public void onFirstButtonClicked(Object data) {
                // The dialog's only button reruns the whole load instead of just closing.
                presenter.load();
            }

            @Override
            public void onSecondButtonClicked(Object data) {
            }
        }).show(getSupportFragmentManager(), "");
    }

    @Override
    public void navigateToLogin() {
        // Finishing before starting keeps the splash out of the back stack, so back from login
        // does not come here.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void navigateToOnboarding() {
        finish();
        startActivity(new Intent(this, RegistrationActivity.class));
    }

    @Override
    public void navigateToHome() {
        finish();
        startActivity(new Intent(this, HomeActivity.class));
    }
}
