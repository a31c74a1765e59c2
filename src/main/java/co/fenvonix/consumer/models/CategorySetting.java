/*
 * Carries one loan category's terms and figures: amount, duration, interest, penalties, fees and
 * standard repayment totals. Gson fills the fields from the JSON keys in the annotations, and the
 * getters and setters pass values through unchanged. The Parcelable methods let an instance travel
 * between Android components: writeToParcel flattens the fields into a Parcel in a fixed order,
 * and CREATOR rebuilds an instance through the protected Parcel constructor, which reads them back
 * in that same order.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategorySetting implements Parcelable {

    @SerializedName("loanAmount")
    @Expose
    private Long loanAmount;

    @SerializedName("duration")
    @Expose
    private Long duration;

    @SerializedName("durationUnit")
    @Expose
    private String durationUnit;

    /**
     * Percent values use Double and money or count values use Long, and the Parcel constructor
     * casts each value it reads to the declared type, so a field's type and its cast must change
     * together.
     */
    @SerializedName("interestInPercent")
    @Expose
    private Double interestInPercent;

    @SerializedName("numberOfRepayment")
    @Expose
    private Long numberOfRepayment;

    @SerializedName("penaltyEachRepayment")
    @Expose
    private Long penaltyEachRepayment;

    @SerializedName("penaltyEachDayInPercent")
    @Expose
    private Double penaltyEachDayInPercent;

    @SerializedName("maximumFeeAndInterestInPercent")
    @Expose
    private Double maximumFeeAndInterestInPercent;

    @SerializedName("maxPercentFeeUsedCashback")
    @Expose
    private Double maxPercentFeeUsedCashback;

    @SerializedName("feeInPercent")
    @Expose
    private Double feeInPercent;

    @SerializedName("feeInUnit")
    @Expose
    private Long feeInUnit;

    @SerializedName("propFeeInPercent")
    @Expose
    private Double propFeeInPercent;

    @SerializedName("propFeeInUnit")
    @Expose
    private Long propFeeInUnit;

    @SerializedName("totalFee")
    @Expose
    private Long totalFee;

    @SerializedName("standardMonthlyPayment")
    @Expose
    private Long standardMonthlyPayment;

    @SerializedName("standardInterest")
    @Expose
    private Long standardInterest;

    @SerializedName("standardTotal")
    @Expose
    private Long standardTotal;

    @SerializedName("standardToDisBursement")
    @Expose
    private Long standardToDisBursement;

    public Long getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(Long loanAmount) {
        this.loanAmount = loanAmount;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(String durationUnit) {
        this.durationUnit = durationUnit;
    }

    public Double getInterestInPercent() {
        return interestInPercent;
    }

    public void setInterestInPercent(Double interestInPercent) {
        this.interestInPercent = interestInPercent;
    }

    public Long getNumberOfRepayment() {
        return numberOfRepayment;
    }

    public void setNumberOfRepayment(Long numberOfRepayment) {
        this.numberOfRepayment = numberOfRepayment;
    }

    public Long getPenaltyEachRepayment() {
        return penaltyEachRepayment;
    }

    public void setPenaltyEachRepayment(Long penaltyEachRepayment) {
        this.penaltyEachRepayment = penaltyEachRepayment;
    }

    public Double getPenaltyEachDayInPercent() {
        return penaltyEachDayInPercent;
    }

    public void setPenaltyEachDayInPercent(Double penaltyEachDayInPercent) {
        this.penaltyEachDayInPercent = penaltyEachDayInPercent;
    }

    public Double getMaximumFeeAndInterestInPercent() {
        return maximumFeeAndInterestInPercent;
    }

    public void setMaximumFeeAndInterestInPercent(Double maximumFeeAndInterestInPercent) {
        this.maximumFeeAndInterestInPercent = maximumFeeAndInterestInPercent;
    }

    public Double getMaxPercentFeeUsedCashback() {
        return maxPercentFeeUsedCashback;
    }

    public void setMaxPercentFeeUsedCashback(Double maxPercentFeeUsedCashback) {
        this.maxPercentFeeUsedCashback = maxPercentFeeUsedCashback;
    }

    public Double getFeeInPercent() {
        return feeInPercent;
    }

    public void setFeeInPercent(Double feeInPercent) {
        this.feeInPercent = feeInPercent;
    }

    public Long getFeeInUnit() {
        return feeInUnit;
    }

    public void setFeeInUnit(Long feeInUnit) {
        this.feeInUnit = feeInUnit;
    }

    public Double getPropFeeInPercent() {
        return propFeeInPercent;
    }

    public void setPropFeeInPercent(Double propFeeInPercent) {
        this.propFeeInPercent = propFeeInPercent;
    }

    public Long getPropFeeInUnit() {
        return propFeeInUnit;
    }

    public void setPropFeeInUnit(Long propFeeInUnit) {
        this.propFeeInUnit = propFeeInUnit;
    }

    public Long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Long totalFee) {
        this.totalFee = totalFee;
    }

    public Long getStandardMonthlyPayment() {
        return standardMonthlyPayment;
    }

    public void setStandardMonthlyPayment(Long standardMonthlyPayment) {
        this.standardMonthlyPayment = standardMonthlyPayment;
    }

    public Long getStandardInterest() {
        return standardInterest;
    }

    public void setStandardInterest(Long standardInterest) {
        this.standardInterest = standardInterest;
    }

    public Long getStandardTotal() {
        return standardTotal;
    }

    public void setStandardTotal(Long standardTotal) {
        this.standardTotal = standardTotal;
    }

    public Long getStandardToDisBursement() {
        return standardToDisBursement;
    }

    public void setStandardToDisBursement(Long standardToDisBursement) {
        this.standardToDisBursement = standardToDisBursement;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, so a null boxed field survives the round
        // trip and comes back as null rather than 0.
        dest.writeValue(this.loanAmount);
        dest.writeValue(this.duration);
        // The one String field uses writeString, which also keeps null, and it must be paired with
        // readString at the same position in the constructor.
        dest.writeString(this.durationUnit);
        dest.writeValue(this.interestInPercent);
        dest.writeValue(this.numberOfRepayment);
        dest.writeValue(this.penaltyEachRepayment);
        dest.writeValue(this.penaltyEachDayInPercent);
        dest.writeValue(this.maximumFeeAndInterestInPercent);
        dest.writeValue(this.maxPercentFeeUsedCashback);
        dest.writeValue(this.feeInPercent);
        dest.writeValue(this.feeInUnit);
        dest.writeValue(this.propFeeInPercent);
        dest.writeValue(this.propFeeInUnit);
        dest.writeValue(this.totalFee);
        dest.writeValue(this.standardMonthlyPayment);
        dest.writeValue(this.standardInterest);
        dest.writeValue(this.standardTotal);
        // The Parcel stores no field names, only a sequence, so a new field must be written here
        // and read in the constructor at the same position.
        dest.writeValue(this.standardToDisBursement);
    }

    /**
     * The empty constructor leaves every field null, and Gson uses it when it builds instances
     * from JSON.
     */
    public CategorySetting() {
    }

    /**
     * Reads the fields strictly in the order writeToParcel wrote them. For example, swapping the
     * loanAmount and duration reads would compile and run but put the duration value into
     * loanAmount, since both are Long. Swapping a Long read with a Double read would fail with a
     * ClassCastException at the cast.
     */
    protected CategorySetting(Parcel in) {
        // readValue returns Object, hence the cast, and it uses the given class loader to resolve
        // any class named in the parcel.
        this.loanAmount = (Long) in.readValue(Long.class.getClassLoader());
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.durationUnit = in.readString();
        this.interestInPercent = (Double) in.readValue(Double.class.getClassLoader());
        this.numberOfRepayment = (Long) in.readValue(Long.class.getClassLoader());
        this.penaltyEachRepayment = (Long) in.readValue(Long.class.getClassLoader());
        this.penaltyEachDayInPercent = (Double) in.readValue(Double.class.getClassLoader());
        this.maximumFeeAndInterestInPercent = (Double) in.readValue(Double.class.getClassLoader());
        this.maxPercentFeeUsedCashback = (Double) in.readValue(Double.class.getClassLoader());
        this.feeInPercent = (Double) in.readValue(Double.class.getClassLoader());
        this.feeInUnit = (Long) in.readValue(Long.class.getClassLoader());
        this.propFeeInPercent = (Double) in.readValue(Double.class.getClassLoader());
        this.propFeeInUnit = (Long) in.readValue(Long.class.getClassLoader());
        this.totalFee = (Long) in.readValue(Long.class.getClassLoader());
        this.standardMonthlyPayment = (Long) in.readValue(Long.class.getClassLoader());
        this.standardInterest = (Long) in.readValue(Long.class.getClassLoader());
        this.standardTotal = (Long) in.readValue(Long.class.getClassLoader());
        this.standardToDisBursement = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling, so its name and
     * modifiers must stay. createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<CategorySetting> CREATOR = new Parcelable.Creator<CategorySetting>() {
        @Override
        public CategorySetting createFromParcel(Parcel source) {
            return new CategorySetting(source);
        }

        @Override
        public CategorySetting[] newArray(int size) {
            // newArray only allocates an array of nulls of the given size for the framework to
            // fill.
            return new CategorySetting[size];
        }
    };
}
