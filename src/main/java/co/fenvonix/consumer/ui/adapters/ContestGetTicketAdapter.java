/*
 * Fills the rows of the contest ticket-earning list and sends button taps to a ContestPresenter.
 * Each row is bound from an IContestGetTicket: loan rows show the amount and month, and enable
 * their button from convertable(). Row 0 is overridden as the personal-question entry, and its
 * button depends on convertTicketState. The presenter and that state are set from outside through
 * setPresenter and updateTicketConvertibleState, and onConvert reads both on a tap, so both must
 * be set before rows become clickable.
 */
package co.fenvonix.consumer.ui.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.presenters.ContestPresenter;

public class ContestGetTicketAdapter extends AbstractRecycleViewAdapter<ContestGetTicketAdapter.IContestGetTicket> {
    private ContestPresenter presenter;
    /**
     * Starts as STATE_ANSWER_DISABLED, which matches no case in either switch, so the first row's
     * button stays disabled until updateTicketConvertibleState sets another value.
     */
    private ContestPresenter.CONTEST_ANSWER_QUESTION convertTicketState = ContestPresenter.CONTEST_ANSWER_QUESTION.STATE_ANSWER_DISABLED;

    public ContestGetTicketAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseViewHolder getViewHolder(View view, int viewType) {
        return new ContestGetTicketHolder(view);
    }

    @Override
    public void onBindInstanceItemView(RecyclerView.ViewHolder holder, final int position) {

        final IContestGetTicket data = getItem(position);
        if (holder instanceof ContestGetTicketHolder) {
            final ContestGetTicketHolder ticketHolder = (ContestGetTicketHolder) holder;
            ticketHolder.tvTitle.setText(data.getCashBack());

            // The title joins the loan label, the amount formatted by Utility.formatRp and the
            // month-year of the date from Utility.toMMMYYYY, separated by single spaces.
            ticketHolder.tvTitle.setText(context.getString(R.string.contest_loan) + " " + Utility.formatRp(data.getAmount()) + " " + Utility.toMMMYYYY(data.getDate()));
            ticketHolder.tvDescription.setText("1 " + context.getString(R.string.contest_complete) + " " + data.getConvertableTicket() + " " + context.getString(R.string.contest_ticket) + ".");

            // Both the enabled state and the background follow convertable(), so a button that
            // cannot convert also gets the greyed drawable.
            ticketHolder.btnConvert.setEnabled(data.convertable());
            ticketHolder.btnConvert.setBackgroundDrawable(ContextCompat.getDrawable(context,  data.convertable() ? R.drawable.rounded_contest_get_tickets : R.drawable.rounded_contest_get_tickets_disable));
            ticketHolder.btnConvert.setText(R.string.contest_convert);

            // The first row is the personal question entry rather than a loan
            if(position == 0) {
                ticketHolder.tvTitle.setText(R.string.contest_personal);
                ticketHolder.tvDescription.setText(R.string.contest_answer_ticket);

                // Row 0 starts disabled with the greyed drawable, so any state other than
                // STATE_ANSWER or STATE_CONVERT leaves it that way.
                ticketHolder.btnConvert.setEnabled(false);
                ticketHolder.btnConvert.setText(R.string.contest_answer);
                ticketHolder.btnConvert.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.rounded_contest_get_tickets_disable));

                if(convertTicketState != null) {
                    switch (convertTicketState) {
                        case STATE_ANSWER:
                            ticketHolder.btnConvert.setEnabled(true);
                            ticketHolder.btnConvert.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.rounded_contest_get_tickets));
                            break;
                        // Unlike STATE_ANSWER, this case also switches the label from
                        // contest_answer back to contest_convert.
                        case STATE_CONVERT:
                            ticketHolder.btnConvert.setEnabled(true);
                            ticketHolder.btnConvert.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.rounded_contest_get_tickets));
                            ticketHolder.btnConvert.setText(R.string.contest_convert);
                            break;
                        default:
                            break;
                    }
                }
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

    class ContestGetTicketHolder extends BaseViewHolder {
        @BindView(R.id.tv_cashback)
        TextView tvTitle;

        @BindView(R.id.tv_description)
        TextView tvDescription;

        @BindView(R.id.image_avatar)
        ImageView imgAvatar;

        @BindView(R.id.btn_convert)
        TextView btnConvert;

        ContestGetTicketHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btn_convert)
        protected void onConvert() {
            // getAdapterPosition gives the row's current position, so 0 here is the same
            // personal-question row that is bound specially above.
            if(getAdapterPosition() != 0)
                presenter.convertTicket(item);
            else {
                // Only STATE_ANSWER and STATE_CONVERT call the presenter; STATE_ANSWER_DISABLED
                // does nothing.
                switch (convertTicketState) {
                    case STATE_ANSWER:
                        presenter.answerQuestion(item);
                        break;
                    case STATE_CONVERT:
                        presenter.convertQuestionToTicket();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected int getContentLayout(int viewType) {
        return R.layout.layout_contest_get_ticket;
    }


    /**
     * Data contract for one row: the title and description are built from getAmount, getDate and
     * getConvertableTicket, and the button follows convertable().
     */
    public interface IContestGetTicket{
        String getId();
        String getBalance();
        String getCashBack();
        Integer getConvertableTicket();
        boolean convertable();
        void setConvertable(boolean convertable);
        Long getAmount();
        Long getDate();
    }

    public void setPresenter(ContestPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only stores the state; rows already on screen keep their old button until they are bound
     * again.
     */
    public void updateTicketConvertibleState(ContestPresenter.CONTEST_ANSWER_QUESTION convertTicketState) {
        this.convertTicketState = convertTicketState;
    }

}
