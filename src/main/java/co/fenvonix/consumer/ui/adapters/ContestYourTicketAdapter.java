/*
 * Fills the rows of the user's contest ticket list from IContestYourTicket items. Each row shows
 * the entry label with the ticket number, plus the date formatted as day, month, year and time.
 * The status string then picks the circle background, the ticket icon and its tint, and the style
 * and text of the status badge. Beyond its base class the adapter keeps no state of its own, and
 * its rows offer neither a detail view nor delete.
 */
package co.fenvonix.consumer.ui.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;

public class ContestYourTicketAdapter extends AbstractRecycleViewAdapter<ContestYourTicketAdapter.IContestYourTicket> {

    public ContestYourTicketAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseViewHolder getViewHolder(View view, int viewType) {
        return new ContestYourTicketHolder(view);
    }

    @Override
    public void onBindInstanceItemView(RecyclerView.ViewHolder holder, final int position) {

        final IContestYourTicket data = getItem(position);
        if (holder instanceof ContestYourTicketHolder) {
            final ContestYourTicketHolder ticketHolder = (ContestYourTicketHolder) holder;
            ticketHolder.tvTitle.setText(context.getString(R.string.contest_entry) + " " + data.getTicketNo());
            ticketHolder.tvDescription.setText(Utility.toddMMMYYYYHHmm(data.getDate()));
            // The badge is made visible on every bind, whatever the status turns out to be.
            ticketHolder.tvYouWin.setVisibility(View.VISIBLE);

            // A switch on a String compares with equals, so only the exact values WIN, PENDING and
            // LOSE match. Any other value leaves the icon, circle and badge as the recycled row
            // last had them.
            switch (data.getStatus()) {
                case "WIN":
                    ticketHolder.imgBackground.setBackgroundResource(R.drawable.contest_circle_blue);
                    ticketHolder.imgAvatar.setImageResource(R.drawable.contest_ticket_enable);
                    // A recycled row may still carry the yellow tint from a PENDING item, so the
                    // filter is cleared after the icon is set.
                    ticketHolder.imgAvatar.clearColorFilter();
                    ticketHolder.tvYouWin.setBackgroundResource(R.drawable.rounded_contest_your_tickets);
                    ticketHolder.tvYouWin.setText(R.string.contest_status_win);
                    break;
                case "PENDING":
                    ticketHolder.imgBackground.setBackgroundResource(R.drawable.contest_circle_yellow);
                    // PENDING keeps whatever icon the row already had and tints it yellow with
                    // SRC_ATOP, which paints the colour only over the icon's opaque pixels.
                    ticketHolder.imgAvatar.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(ticketHolder.imgAvatar.getContext(), R.color.contest_yellow), PorterDuff.Mode.SRC_ATOP));
                    ticketHolder.tvYouWin.setBackgroundResource(R.drawable.rounded_contest_your_tickets_pending);
                    ticketHolder.tvYouWin.setText(R.string.contest_status_pending);
                    break;
                case "LOSE":
                    ticketHolder.imgBackground.setBackgroundResource(R.drawable.contest_circle_gray);
                    ticketHolder.imgAvatar.setImageResource(R.drawable.contest_ticket_disable);
                    ticketHolder.imgAvatar.clearColorFilter();
                    ticketHolder.tvYouWin.setBackgroundResource(R.drawable.rounded_contest_your_tickets_lose);
                    ticketHolder.tvYouWin.setText(R.string.contest_status_lose);
                    break;
            }
        }
    }

    @Override
    public boolean canShowDetail() {
        return false;
    }

    @Override
    public boolean canDelete(int position) {
        return false;
    }

    class ContestYourTicketHolder extends BaseViewHolder {
        @BindView(R.id.tv_cashback)
        TextView tvTitle;

        @BindView(R.id.tv_description)
        TextView tvDescription;

        @BindView(R.id.image_avatar)
        ImageView imgAvatar;

        @BindView(R.id.rl_avatar)
        RelativeLayout imgBackground;

        @BindView(R.id.tv_you_win)
        TextView tvYouWin;

        ContestYourTicketHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected int getContentLayout(int viewType) {
        return R.layout.layout_contest_your_ticket;
    }


    /**
     * Data contract for one row; this adapter reads only getTicketNo, getStatus and getDate.
     */
    public interface IContestYourTicket {
        String getTicketNo();

        String getStatus();

        Long getDate();

        boolean isWin();

        boolean isLose();
    }
}
