/*
 * Maps one notification payload from JSON through Gson annotations: display text, a code, when it
 * fires, and a set of string ids for a contest, channel, product, program or loan application.
 * NotificationEvent's first constructor reads the message, the code and those six id strings to
 * build its event map. A field added here reaches that map only if that constructor copies it too.
 */
package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {
    /**
     * Boxed Integer, so an absent id stays null; unboxing it into an int without a check would
     * throw.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * fireDate and fireTimestamp are independent fields; nothing here keeps them describing the
     * same moment.
     */
    @SerializedName("fireDate")
    @Expose
    private String fireDate;

    /**
     * Primitive long: when the JSON lacks this key the value stays 0, which callers cannot tell
     * from a real timestamp of 0.
     */
    @SerializedName("fireTimestamp")
    @Expose
    private long fireTimestamp;

    /**
     * Each id from here on is a string even where the value looks numeric; NotificationEvent
     * stores them unchanged under keys equal to these field names.
     */
    @SerializedName("contestId")
    @Expose
    private String contestId;

    @SerializedName("channelId")
    @Expose
    private String channelId;

    @SerializedName("dynamicKey")
    @Expose
    private String dynamicKey;

    @SerializedName("productId")
    @Expose
    private String productId;

    @SerializedName("programId")
    @Expose
    private String programId;

    /**
     * PK of LoanApplication
     */
    @SerializedName("loanApplicationId")
    @Expose
    private String loanApplicationId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFireDate() {
        return fireDate;
    }

    public void setFireDate(String fireDate) {
        this.fireDate = fireDate;
    }

    public long getFireTimestamp() {
        return fireTimestamp;
    }

    public void setFireTimestamp(long fireTimestamp) {
        this.fireTimestamp = fireTimestamp;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDynamicKey() {
        return dynamicKey;
    }

    public void setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getLoanApplicationId() {
        return loanApplicationId;
    }

    public void setLoanApplicationId(String loanApplicationId) {
        this.loanApplicationId = loanApplicationId;
    }
}
