package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A contest with the user's tickets in it and the paid-off loans that can still be converted into
 * tickets. endAt is the end time in epoch milliseconds.
 */
public class ContestDetail {

    @SerializedName("contestId")
    @Expose
    private Long contestId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("endAt")
    @Expose
    private Long endAt;

    @SerializedName("tickets")
    @Expose
    private List<Ticket> tickets = null;

    @SerializedName("availableLoanApplications")
    @Expose
    private List<LoanApplication> availableLoanApplications = null;

    public Long getContestId() {
        return contestId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public Long getEndAt() {
        return endAt;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public List<LoanApplication> getAvailableLoanApplications() {
        return availableLoanApplications;
    }

    /**
     * A contest is open until its end time; one without an end time is closed.
     */
    public boolean isContestAvailable() {
        return endAt != null && endAt > System.currentTimeMillis();
    }
}
