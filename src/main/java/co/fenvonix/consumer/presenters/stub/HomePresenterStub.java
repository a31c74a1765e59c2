/*
 * Drives the home screen from sample models instead of the network. The constructor pushes
 * User.sampleUser() at once and the banner is set synchronously. Summary and products each arrive
 * 200 ms later on a Handler, and each turns off its own loading indicator.
 */
package co.fenvonix.consumer.presenters.stub;

import android.os.Handler;

import co.fenvonix.consumer.models.HomeProduct;
import co.fenvonix.consumer.models.HomeSummary;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.api.NotificationApi;
import co.fenvonix.consumer.presenters.HomePresenter;

public class HomePresenterStub extends HomePresenter {


	public HomePresenterStub(HomeView view, NotificationApi provider) {
		super(view, provider, null, null);
		mView.get().set(User.sampleUser());
	}

	@Override
	public void getBanner() {
		mView.get().updateBanner(getDummyBanner());
	}

	@Override
	public void getSummary(boolean isForce) {
		// isForce has no effect here; every call delivers the same sample summary.
		new Handler().postDelayed(() -> {
			mView.get().updateTop(HomeSummary.sample());
			mView.get().showLoadingTop(false);
		}, 200);
	}

	@Override
	public void getProducts() {
		new Handler().postDelayed(() -> {
			mView.get().showLoadingBottom(false);
			mView.get().updateProducts(HomeProduct.sample());
		}, 200);
	}
}
