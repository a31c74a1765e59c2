/*
 * Short-circuits login: loginWithFacebook sends the view straight to home without using the user
 * or push providers given to the constructor.
 */
package co.fenvonix.consumer.presenters.stub;

import co.fenvonix.consumer.network.api.PushApi;
import co.fenvonix.consumer.network.api.UserApi;
import co.fenvonix.consumer.presenters.LoginPresenter;

public class LoginPresenterStub extends LoginPresenter {



	public LoginPresenterStub(LoginView loginView, UserApi userProvider, PushApi pushProvider) {
		super(loginView, userProvider, pushProvider);
	}

	@Override
	public void loginWithFacebook() {
		mView.get().navigateToHome();
	}
}
