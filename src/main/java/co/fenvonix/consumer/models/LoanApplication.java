/*
 * Holds one loan as Gson reads it from a contest's availableLoanApplications, and hands it to the
 * ticket-conversion list through ContestGetTicketAdapter.IContestGetTicket. The list reads the
 * amount, date, balance, cash back and ticket count, and can change the convertable flag.
 */
package co.fenvonix.consumer.models;

import co.fenvonix.consumer.ui.adapters.ContestGetTicketAdapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A loan of the user that can be converted into contest tickets: its amount, its date in epoch
 * milliseconds and how many tickets it gives.
 */
public class LoanApplication implements ContestGetTicketAdapter.IContestGetTicket {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("amount")
    @Expose
    private Long amount;

    @SerializedName("date")
    @Expose
    private Long date;

    @SerializedName("balance")
    @Expose
    private String balance;

    @SerializedName("cashBack")
    @Expose
    private String cashBack;

    @SerializedName("convertableTicket")
    @Expose
    private Integer convertableTicket;

    /**
     * convertable is a primitive boolean, so a missing key reads as false. The boxed fields stay
     * null when their key is absent.
     */
    @SerializedName("convertable")
    @Expose
    private boolean convertable;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getBalance() {
        return balance;
    }

    @Override
    public String getCashBack() {
        return cashBack;
    }

    @Override
    public Integer getConvertableTicket() {
        return convertableTicket;
    }

    @Override
    public boolean convertable() {
        return convertable;
    }

    /**
     * Changes only this object in memory; nothing here sends the new flag to the server.
     */
    @Override
    public void setConvertable(boolean convertable) {
        this.convertable = convertable;
    }

    @Override
    public Long getAmount() {
        return amount;
    }

    @Override
    public Long getDate() {
        return date;
    }
}
