/*
 * Static helper that returns a ContestQuestionsView's context by calling its getContext.
 */
package co.fenvonix.consumer.presenters;

import android.content.Context;

public final class ContestQuestionsPresenter$ContestQuestionsView$_CC {
	public static Context $default$getContext(ContestQuestionsPresenter.ContestQuestionsView view) {
		return view.getContext();
	}
}
