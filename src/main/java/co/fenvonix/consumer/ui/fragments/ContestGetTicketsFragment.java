/*
 * Lists the tickets a user can convert in a contest, with a fixed SpecialLoanApplication row
 * always first. The ticket list, presenter and convertible state can each arrive before or after
 * the view exists. They are stored in fields and pushed to the adapter once onCreateView has built
 * it. updateData rebuilds the adapter's rows from listTicket each time it runs.
 */
package co.fenvonix.consumer.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.SpecialLoanApplication;
import co.fenvonix.consumer.presenters.ContestPresenter;
import co.fenvonix.consumer.ui.adapters.ContestGetTicketAdapter;
import co.fenvonix.consumer.ui.adapters.ContestGetTicketAdapter.IContestGetTicket;

import java.util.ArrayList;
import java.util.List;

public class ContestGetTicketsFragment extends ContestFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Starts empty, so building the rows before setData yields just the banner row.
     */
    private List<? extends IContestGetTicket> listTicket = new ArrayList<>();
    private List<IContestGetTicket> data;
    private ContestGetTicketAdapter adapter;
    /**
     * Kept here because the base class's field is private, and the adapter needs the presenter
     * once it exists.
     */
    private ContestPresenter presenter;
    private ContestPresenter.CONTEST_ANSWER_QUESTION canConvertTicket;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_ticket, container, false);
        ButterKnife.bind(this, view);
        adapter = new ContestGetTicketAdapter(getActivity());
        // Applies state set by updateTicketConvertibleState before the view existed; without one
        // the adapter keeps its disabled default.
        if (canConvertTicket != null) adapter.updateTicketConvertibleState(canConvertTicket);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the list set by setData before the view existed.
        if(listTicket != null) {
            updateData();
        }
        // Covers setPresenter calls made before onCreateView, when no adapter existed to receive
        // the presenter.
        adapter.setPresenter(presenter);
    }

    @Override
    public void setPresenter(ContestPresenter presenter) {
        this.presenter = presenter;
        if(adapter != null) {
            adapter.setPresenter(presenter);
        }
    }

    public void setData(List<? extends IContestGetTicket> list) {
        this.listTicket = list;
        updateData();
    }

    private void updateData() {
        if(adapter != null) {
            // A fresh list on each call: the banner is at index 0, so ticket i of listTicket
            // appears at row i + 1.
            data = new ArrayList<>();
            SpecialLoanApplication contestBannerTicket = new SpecialLoanApplication();
            data.add(contestBannerTicket);
            data.addAll(listTicket);

            // Does nothing until onCreateView has created the adapter, so early setData calls only
            // store the list.
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches rows by comparing convertTicket's id with equals, replaces only the first match, and
     * then stops.
     */
    public void disableTicket(IContestGetTicket convertTicket) {
        for(IContestGetTicket ticket : data) {
            if (convertTicket.getId().equals(ticket.getId())) {
                data.set(data.indexOf(ticket), convertTicket);
                updateData();
                return ;
            }
        }
    }

    public void updateTicketConvertibleState(ContestPresenter.CONTEST_ANSWER_QUESTION canConvertTicket) {
        // Stored so that onCreateView can apply it to an adapter created later.
        this.canConvertTicket = canConvertTicket;
        if(adapter != null) {
            adapter.updateTicketConvertibleState(canConvertTicket);
            // Redraws every row so that each ticket reflects the new convertible state.
            adapter.notifyDataSetChanged();
        }
    }
}
