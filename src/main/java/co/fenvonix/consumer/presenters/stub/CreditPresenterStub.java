/*
 * Fills the credit screen with fixed values and never calls ScorecardApi. Both overrides update
 * the view synchronously: the scorecard comes from Score.sample(), and the cash-back is 100000
 * formatted through Utility.formatCurrency.
 */
package co.fenvonix.consumer.presenters.stub;

import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.Score;
import co.fenvonix.consumer.network.api.ScorecardApi;
import co.fenvonix.consumer.presenters.CreditPresenter;
import co.fenvonix.consumer.ui.activities.CreditActivity;

public class CreditPresenterStub extends CreditPresenter {
	public CreditPresenterStub(CreditActivity view,
							   ScorecardApi provider) {
		super(view, provider);
	}


	@Override
	public void loadScorecardInfo() {
		mView.get().setScorecardInformation(Score.sample());
	}

	@Override
	public void getCashBack() {
		mView.get().set(Utility.formatCurrency(100000L));
	}
}
