/*
 * Holds one entry of a payment plan, filled from JSON by Gson and passed between Android
 * components as a Parcelable. The entry has an order, a type, a due date, repayment and remaining
 * amounts, a description and a status. writeToParcel and the Parcel constructor handle these seven
 * fields in the same fixed order, and CREATOR rebuilds instances from it. PaymentSimulation
 * carries a list of these entries.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentPlan implements Parcelable
{

    @SerializedName("transactionOrder")
    @Expose
    private Long transactionOrder;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;
    @SerializedName("dueDate")
    @Expose
    private String dueDate;
    @SerializedName("repaymentAmount")
    @Expose
    private Long repaymentAmount;
    @SerializedName("remainingAmount")
    @Expose
    private Long remainingAmount;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("status")
    @Expose
    private String status;

    public Long getTransactionOrder() {
        return transactionOrder;
    }

    public void setTransactionOrder(Long transactionOrder) {
        this.transactionOrder = transactionOrder;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public Long getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(Long repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getRemainingAmount() {
        return remainingAmount;
    }

    /**
     * The write order is the wire format: Long, String, String, Long, Long, String, String. The
     * Parcel constructor must read in exactly this sequence, and the Longs go through writeValue
     * so that nulls are kept.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.transactionOrder);
        dest.writeString(this.transactionType);
        dest.writeString(this.dueDate);
        dest.writeValue(this.repaymentAmount);
        dest.writeValue(this.remainingAmount);
        dest.writeString(this.description);
        dest.writeString(this.status);
    }

    public PaymentPlan() {
    }

    /**
     * Mirrors writeToParcel. Reading remainingAmount before repaymentAmount would not fail,
     * because both are Long; it would silently swap the two amounts.
     */
    protected PaymentPlan(Parcel in) {
        this.transactionOrder = (Long) in.readValue(Long.class.getClassLoader());
        this.transactionType = in.readString();
        this.dueDate = in.readString();
        this.repaymentAmount = (Long) in.readValue(Long.class.getClassLoader());
        this.remainingAmount = (Long) in.readValue(Long.class.getClassLoader());
        this.description = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<PaymentPlan> CREATOR = new Parcelable.Creator<PaymentPlan>() {
        @Override
        public PaymentPlan createFromParcel(Parcel source) {
            return new PaymentPlan(source);
        }

        @Override
        public PaymentPlan[] newArray(int size) {
            return new PaymentPlan[size];
        }
    };

    /**
     * This setter sits after CREATOR, but its position has no effect on the parcel layout, which
     * only the write and read methods define.
     */
    public void setRemainingAmount(Long remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
