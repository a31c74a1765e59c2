/*
 * Imitates the splash sequence: load calls show(false) at once, then navigates to login after a
 * 5000 ms Handler delay. The user, push and version providers are never used.
 */
package co.fenvonix.consumer.presenters.stub;

import android.os.Handler;

import co.fenvonix.consumer.network.api.PushApi;
import co.fenvonix.consumer.network.api.UserApi;
import co.fenvonix.consumer.network.api.VersionApi;
import co.fenvonix.consumer.presenters.SplashPresenter;

public class SplashPresenterStub extends SplashPresenter {

	public SplashPresenterStub(SplashView view, UserApi userProvider, PushApi pushProvider, VersionApi versionProvider) {
		super(view, userProvider, pushProvider, versionProvider);
	}

	@Override
	public void load() {
		mView.get().show(false);
		new Handler().postDelayed(() -> {
			mView.get().navigateToLogin();
		}, 5000);
	}
}
