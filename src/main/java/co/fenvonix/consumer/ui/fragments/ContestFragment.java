/*
 * Common base for the contest screen fragments, accepting a ContestPresenter through setPresenter.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.v4.app.Fragment;

import co.fenvonix.consumer.presenters.ContestPresenter;

public class ContestFragment extends Fragment {
    private ContestPresenter presenter;

    public void setPresenter(ContestPresenter presenter) {
        this.presenter = presenter;
    }
}
