/*
 * Lists Network entries in a vertical RecyclerView and routes each item's callback to the
 * presenter's reInvite. setData may run before or after the view exists. Before, the list is only
 * stored and handed to the adapter in onCreateView; after, the adapter is updated and redrawn at
 * once. The presenter is supplied separately through setPresenter.
 */
package co.fenvonix.consumer.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.Network;
import co.fenvonix.consumer.presenters.NetworkPresenter;
import co.fenvonix.consumer.ui.adapters.NetworkItemAdapter;

import java.util.List;

import timber.log.Timber;

public class NetworkFragment extends Fragment {

    @BindView(R.id.recyclerview) RecyclerView recyclerView;

    private List<Network> data;

    private NetworkItemAdapter adapter;
    private NetworkPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network, container, false);
        ButterKnife.bind(this, view);

        adapter = new NetworkItemAdapter(getActivity());
        adapter.setData(data);
        // The presenter is checked at click time rather than at creation, so one set after the
        // view is built is still used; without a presenter the click is only logged.
        adapter.setCallback(network -> {
            if (presenter != null) {
                presenter.reInvite(network);
            } else {
                Timber.e("Presenter null");
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setPresenter(NetworkPresenter presenter) {
        this.presenter = presenter;
    }

    public void setData(List<Network> data) {
        this.data = data;
        // The adapter is null until onCreateView has run.
        if (adapter != null) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }
}
