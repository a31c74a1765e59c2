/*
 * Shows a vertical list of agents, or a warning when there are none. The host passes the list in
 * with setData and the item click callback with setCallback. The callback reaches the adapter only
 * in onViewCreated, so it must be set before the view is created. The data is shown on each
 * onResume or by a direct refreshData call.
 */
package co.fenvonix.consumer.programs.others;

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
import co.fenvonix.consumer.models.Agent;
import co.fenvonix.consumer.ui.adapters.AbstractRecycleViewAdapter;
import co.fenvonix.consumer.ui.adapters.AgentListAdapter;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.util.ArrayList;
import java.util.List;

public class AgentListFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.alertView)
    AlertView alertView;

    private AgentListAdapter adapter;
    /**
     * Starts empty, so a resume before setData shows the empty-list warning.
     */
    private List<Agent> data = new ArrayList<>();
    private AbstractRecycleViewAdapter.OnRecycleViewClick onActionClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_list, container, false);
        // Binding fills recyclerView and alertView, which refreshData depends on.
        ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new AgentListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setOnActionClick(onActionClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData(data);
    }

    /**
     * Does nothing until the views are bound. A null or empty list shows the warning; otherwise
     * the warning is hidden and the adapter, if already built, gets the items.
     */
    public void refreshData(List<Agent> data) {
        if (alertView == null) return;
        if (data != null && data.size() > 0) {
            alertView.show(false);
            if (adapter != null)
                adapter.setItems(data);
        } else {
            alertView.show(AlertView.AlertType.WARNING, getString(R.string.loan_agent_empty));
        }
    }

    /**
     * Only stores the list; nothing is redrawn until onResume or refreshData.
     */
    public void setData(List<Agent> agentData) {
        data = agentData;
    }

    public void setCallback(AbstractRecycleViewAdapter.OnRecycleViewClick onRecycleViewClick) {
        onActionClick = onRecycleViewClick;
    }
}
