package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Conversion request: source "QUESTION" converts the answered contest questions, source "LOAN"
 * converts the loan whose id is the target.
 */
public class TicketRequest {

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("target")
    @Expose
    private String target;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("contestId")
    @Expose
    private String contestId;

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }
}
