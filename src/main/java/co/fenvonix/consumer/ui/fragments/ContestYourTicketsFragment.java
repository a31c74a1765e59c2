/*
 * Shows the user's contest tickets and a result panel for a win, a loss or neither. Tickets arrive
 * through setData, which replaces the list, or through NewTicketEvent on the EventBus, which
 * appends converted tickets on the main thread. The fragment registers with the bus once its view
 * exists and unregisters in onDestroy. updateData redraws everything from the data list, and it
 * returns early until the views are bound.
 */
package co.fenvonix.consumer.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.NewTicketEvent;
import co.fenvonix.consumer.ui.adapters.ContestYourTicketAdapter;
import co.fenvonix.consumer.ui.adapters.ContestYourTicketAdapter.IContestYourTicket;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContestYourTicketsFragment extends ContestFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.contest_result_image_status)
    ImageView imageViewStatus;
    @BindView(R.id.contest_result_content)
    TextView tvContent;
    @BindView(R.id.contest_result_title)
    TextView tvTitle;
    @BindView(R.id.contest_result_wrapper)
    LinearLayout contentWrapper;
    @BindView(R.id.alertView)
    AlertView alertView;

    private ContestYourTicketAdapter adapter;
    /**
     * Outlives the view: setData replaces it, and each NewTicketEvent adds to it.
     */
    private List<IContestYourTicket> data = new ArrayList<>();
    private boolean contestAvailable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_your_tickets, container, false);
        ButterKnife.bind(this, view);
        adapter = new ContestYourTicketAdapter(getActivity());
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
        // Applies data that setData or events delivered before the view was bound.
        updateData();
        // The view can be recreated while the fragment stays alive
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTicketEvent(NewTicketEvent event) {
        if(event != null) {
            // Converted tickets are appended as they are, without checking for ones already in the
            // list.
            data.addAll(event.getTicketConverted());
            updateData();
        }
    }

    private void updateData() {
        // Show update data if the view already created
        if(alertView == null) return ;

        // The alert is hidden first, and shown again below only when there are no tickets.
        alertView.show(false);
        if(adapter != null && data != null && data.size() > 0) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();

            IContestYourTicket winTicket = null;
            IContestYourTicket loseTicket = null;

            // The last winning ticket and the last losing ticket are kept, and a win outranks a
            // loss. For tickets [lose A, win B, lose C], the win panel shows B's number.
            for(IContestYourTicket ticket : data) {
                if(ticket.isWin()) {
                    winTicket = ticket;
                }
                if(ticket.isLose()) {
                    loseTicket = ticket;
                }
            }

            if(winTicket != null || loseTicket != null) {
                contentWrapper.setVisibility(View.VISIBLE);
                if(winTicket != null) {
                    imageViewStatus.setImageResource(R.drawable.loan_success_colored);
                    tvTitle.setText(R.string.contest_configuration);
                    tvContent.setText(R.string.contest_ticket_win);
                    // Inserts the winning ticket's number into the contest_ticket_win format
                    // string.
                    tvContent.setText(String.format(getString(R.string.contest_ticket_win), winTicket.getTicketNo()));
                    contentWrapper.setBackgroundResource(R.drawable.contest_confetti);
                } else {
                    imageViewStatus.setImageResource(R.drawable.contest_not_win);
                    tvTitle.setText(R.string.contest_lose);
                    tvContent.setText(R.string.contest_lucky_day);
                    // Removes the confetti background that an earlier win state may have left on
                    // the panel.
                    contentWrapper.setBackgroundDrawable(null);
                }
            } else {
                // If no ticket is marked as a win or a loss, no result panel is shown.
                contentWrapper.setVisibility(View.GONE);
            }
        } else {
            // An empty list shows the no-ticket warning in place of the list's result panel.
            alertView.show(AlertView.AlertType.WARNING, getString(R.string.contest_no_ticket));
            contentWrapper.setVisibility(View.GONE);
        }
    }

    public void setData(List<? extends IContestYourTicket> list, boolean contestAvailable) {
        // Copies into a new list, so later changes to the caller's list do not reach this screen.
        // The list must not be null.
        data = new ArrayList<>();
        data.addAll(list);
        this.contestAvailable = contestAvailable;
        updateData();

    }
}
