package co.fenvonix.consumer.models;

import co.fenvonix.consumer.ui.adapters.ContestYourTicketAdapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A ticket made by a conversion, shown in the user's ticket list right away. status is "PENDING",
 * "WIN" or "LOSE", and date is in epoch milliseconds.
 */
public class TicketSubmitResponse implements ContestYourTicketAdapter.IContestYourTicket {

    @SerializedName("ticketNo")
    @Expose
    private String ticketNo;

    @SerializedName("status")
    @Expose
    private String status;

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
