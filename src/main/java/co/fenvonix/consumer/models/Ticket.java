package co.fenvonix.consumer.models;

import co.fenvonix.consumer.ui.adapters.ContestYourTicketAdapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A contest ticket of the user. source tells how it was got ("LOAN" or "QUESTION"), status is
 * "PENDING", "WIN" or "LOSE", and date is in epoch milliseconds.
 */
public class Ticket implements ContestYourTicketAdapter.IContestYourTicket {

    @SerializedName("ticketNo")
    @Expose
    private String ticketNo;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("date")
    @Expose
    private Long date;

    @Override
    public String getTicketNo() {
        return ticketNo;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public String getSource() {
        return source;
    }

    @Override
    public Long getDate() {
        return date;
    }

    @Override
    public boolean isWin() {
        return "WIN".equals(status);
    }

    @Override
    public boolean isLose() {
        return "LOSE".equals(status);
    }
}
