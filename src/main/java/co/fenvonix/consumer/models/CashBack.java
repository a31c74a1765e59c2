/*
 * Holds one customer's cashback amount and a set of score values as a plain Gson model. Each field
 * is filled from the JSON key named in its annotation and read back through the matching getter.
 * No method computes or checks anything, and every getter returns exactly what was last set or
 * parsed.
 */
package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashBack {

    @SerializedName("customerId")
    @Expose
    private String customerId;

    /**
     * Boxed Long fields like this one stay null when the key is missing from the JSON, so a caller
     * that unboxes the getter result gets a NullPointerException instead of zero.
     */
    @SerializedName("cashback")
    @Expose
    private Long cashback;

    @SerializedName("scoreCard")
    @Expose
    private Long scoreCard;

    @SerializedName("riskScore")
    @Expose
    private Long riskScore;

    @SerializedName("incomeScore")
    @Expose
    private Long incomeScore;

    @SerializedName("identityScore")
    @Expose
    private Long identityScore;

    /**
     * Gson matches the annotation value to the JSON key character for character, so this key text
     * must stay as written even if the field or its accessors are renamed.
     */
    @SerializedName("psychometicScore")
    @Expose
    private Long psychometicScore;

    @SerializedName("creditScore")
    @Expose
    private Long creditScore;

    @SerializedName("debtScore")
    @Expose
    private Long debtScore;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Unlike the boxed scores, score and maxScore are primitive longs, so a missing key leaves
     * them at 0 and a reader cannot tell an absent value from a real zero.
     */
    @SerializedName("score")
    @Expose
    private long score;

    @SerializedName("maxScore")
    @Expose
    private long maxScore;

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(long maxScore) {
        this.maxScore = maxScore;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Long getCashback() {
        return cashback;
    }

    public void setCashback(Long cashback) {
        this.cashback = cashback;
    }

    public Long getScoreCard() {
        return scoreCard;
    }

    public void setScoreCard(Long scoreCard) {
        this.scoreCard = scoreCard;
    }

    public Long getRiskScore() {
        return riskScore;
    }

    public void setRiskScore(Long riskScore) {
        this.riskScore = riskScore;
    }

    public Long getIncomeScore() {
        return incomeScore;
    }

    public void setIncomeScore(Long incomeScore) {
        this.incomeScore = incomeScore;
    }

    public Long getIdentityScore() {
        return identityScore;
    }

    public void setIdentityScore(Long identityScore) {
        this.identityScore = identityScore;
    }

    public Long getPsychometicScore() {
        return psychometicScore;
    }

    public void setPsychometicScore(Long psychometicScore) {
        this.psychometicScore = psychometicScore;
    }

    public Long getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(Long creditScore) {
        this.creditScore = creditScore;
    }

    public Long getDebtScore() {
        return debtScore;
    }

    public void setDebtScore(Long debtScore) {
        this.debtScore = debtScore;
    }


}
