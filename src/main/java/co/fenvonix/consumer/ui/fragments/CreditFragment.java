/*
 * Base fragment for the credit screens. It inflates the network layout, binds views with
 * ButterKnife and holds a CreditPresenter. Subclasses such as CategoryFragment replace
 * onCreateView with their own layout.
 */
package co.fenvonix.consumer.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.presenters.CreditPresenter;

public class CreditFragment extends Fragment {

    private CreditPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network, container, false);
        // ButterKnife binds views for the runtime class of this fragment.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Only stores the presenter. Subclasses cannot read it, because the field is private.
     */
    public void setPresenter(CreditPresenter presenter) {
        this.presenter = presenter;
    }
}
