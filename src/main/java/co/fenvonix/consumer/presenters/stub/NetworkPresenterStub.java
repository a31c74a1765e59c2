/*
 * Loads the network screen from local data: after a 200 ms Handler delay, the view receives
 * Network.sampleArray() with "ALL" as the first argument.
 */
package co.fenvonix.consumer.presenters.stub;

import android.os.Handler;

import co.fenvonix.consumer.models.Network;
import co.fenvonix.consumer.network.api.NetworkApi;
import co.fenvonix.consumer.presenters.NetworkPresenter;

public class NetworkPresenterStub extends NetworkPresenter {
	public NetworkPresenterStub(final NetworkView view, final NetworkApi provider) {
		super(view, provider);
	}

	@Override
	public void loadNetwork() {
		new Handler().postDelayed(() -> {
			mView.get().updateNetwork("ALL", Network.sampleArray());
		}, 200);
	}

}
