/*
 * Represents one loan transaction with its fees, interest, principal, amounts, dates, status, key
 * and a nested list of PaymentInvoice, read from JSON by Gson and moved between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel handle the same twenty fields in the
 * same order. The invoice list is nested through PaymentInvoice.CREATOR, so each invoice is
 * flattened by its own writeToParcel. A null in any field round-trips as a null.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentTransaction implements Parcelable
{
    /**
     * Constant for one status value. Because status is a plain String built fresh by Gson or by
     * the parcel, any check against this constant must use equals, not ==.
     */
    public static final String STATUS_REPAYMENT = "REPAYMENT";

    @SerializedName("estimatedPenalty")
    @Expose
    private Long estimatedPenalty;
    /**
     * This field is a whole-number Long, while interestInPercent below is a Double. A fractional
     * JSON value here makes Gson fail the parse.
     */
    @SerializedName("feeByPercent")
    @Expose
    private Long feeByPercent;
    @SerializedName("feeByUnit")
    @Expose
    private Long feeByUnit;
    @SerializedName("feeUsedCashback")
    @Expose
    private Long feeUsedCashback;
    @SerializedName("interest")
    @Expose
    private Long interest;
    @SerializedName("interestInPercent")
    @Expose
    private Double interestInPercent;
    /**
     * Stays null until Gson finds the key or the setter runs. The parcel keeps that null, because
     * writeTypedList writes a length of -1 and createTypedArrayList turns that back into null.
     */
    @SerializedName("invoices")
    @Expose
    private List<PaymentInvoice> invoices = null;
    @SerializedName("loanApplicationId")
    @Expose
    private Long loanApplicationId;
    @SerializedName("loanEndDate")
    @Expose
    private String loanEndDate;
    @SerializedName("loanStartDate")
    @Expose
    private String loanStartDate;
    @SerializedName("loanTransactionId")
    @Expose
    private Long loanTransactionId;
    @SerializedName("principal")
    @Expose
    private Long principal;
    @SerializedName("remainingAmount")
    @Expose
    private Long remainingAmount;
    @SerializedName("repaidAmount")
    @Expose
    private Long repaidAmount;
    @SerializedName("repaymentAmount")
    @Expose
    private Long repaymentAmount;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;
    @SerializedName("transactionOrder")
    @Expose
    private Long transactionOrder;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;

    @SerializedName("transactionKey")
    @Expose
    private String transactionKey;

    public PaymentTransaction() {
    }

    /**
     * Reads in writeToParcel order. The invoice list sits seventh, between interestInPercent and
     * loanApplicationId; moving it on only one side would make every later read start in the
     * middle of the record. The casts assume the writer stored Long and Double objects in those
     * slots.
     */
    protected PaymentTransaction(Parcel in) {
        this.estimatedPenalty = (Long) in.readValue(Long.class.getClassLoader());
        this.feeByPercent = (Long) in.readValue(Long.class.getClassLoader());
        this.feeByUnit = (Long) in.readValue(Long.class.getClassLoader());
        this.feeUsedCashback = (Long) in.readValue(Long.class.getClassLoader());
        this.interest = (Long) in.readValue(Long.class.getClassLoader());
        // This slot is read and cast as a Double, not a Long, because writeToParcel stores
        // interestInPercent through writeValue as a Double.
        this.interestInPercent = (Double) in.readValue(Double.class.getClassLoader());
        // Builds a new ArrayList, asking PaymentInvoice.CREATOR to rebuild each element from the
        // fields written by that invoice's own writeToParcel.
        this.invoices = in.createTypedArrayList(PaymentInvoice.CREATOR);
        this.loanApplicationId = (Long) in.readValue(Long.class.getClassLoader());
        this.loanEndDate = in.readString();
        this.loanStartDate = in.readString();
        this.loanTransactionId = (Long) in.readValue(Long.class.getClassLoader());
        this.principal = (Long) in.readValue(Long.class.getClassLoader());
        this.remainingAmount = (Long) in.readValue(Long.class.getClassLoader());
        this.repaidAmount = (Long) in.readValue(Long.class.getClassLoader());
        this.repaymentAmount = (Long) in.readValue(Long.class.getClassLoader());
        this.status = in.readString();
        this.transactionDate = in.readString();
        this.transactionOrder = (Long) in.readValue(Long.class.getClassLoader());
        this.transactionType = in.readString();
        this.transactionKey = in.readString();
    }

    public Long getEstimatedPenalty() {
        return estimatedPenalty;
    }

    public void setEstimatedPenalty(Long estimatedPenalty) {
        this.estimatedPenalty = estimatedPenalty;
    }

    public String getTransactionKey() {
        return transactionKey;
    }

    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }

    public Long getFeeByPercent() {
        return feeByPercent;
    }

    public void setFeeByPercent(Long feeByPercent) {
        this.feeByPercent = feeByPercent;
    }

    public Long getFeeByUnit() {
        return feeByUnit;
    }

    public void setFeeByUnit(Long feeByUnit) {
        this.feeByUnit = feeByUnit;
    }

    public Long getFeeUsedCashback() {
        return feeUsedCashback;
    }

    public void setFeeUsedCashback(Long feeUsedCashback) {
        this.feeUsedCashback = feeUsedCashback;
    }

    public Long getInterest() {
        return interest;
    }

    public void setInterest(Long interest) {
        this.interest = interest;
    }

    public Double getInterestInPercent() {
        return interestInPercent;
    }

    public void setInterestInPercent(Double interestInPercent) {
        this.interestInPercent = interestInPercent;
    }

    /**
     * Returns the held list itself, not a copy, so any changes the caller makes show up in this
     * object and in any later parcel.
     */
    public List<PaymentInvoice> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<PaymentInvoice> invoices) {
        this.invoices = invoices;
    }

    public Long getLoanApplicationId() {
        return loanApplicationId;
    }

    public void setLoanApplicationId(Long loanApplicationId) {
        this.loanApplicationId = loanApplicationId;
    }

    public String getLoanEndDate() {
        return loanEndDate;
    }

    public void setLoanEndDate(String loanEndDate) {
        this.loanEndDate = loanEndDate;
    }

    public String getLoanStartDate() {
        return loanStartDate;
    }

    public void setLoanStartDate(String loanStartDate) {
        this.loanStartDate = loanStartDate;
    }

    public Long getLoanTransactionId() {
        return loanTransactionId;
    }

    public void setLoanTransactionId(Long loanTransactionId) {
        this.loanTransactionId = loanTransactionId;
    }

    public Long getPrincipal() {
        return principal;
    }

    public void setPrincipal(Long principal) {
        this.principal = principal;
    }

    public Long getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(Long remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public Long getRepaidAmount() {
        return repaidAmount;
    }

    public void setRepaidAmount(Long repaidAmount) {
        this.repaidAmount = repaidAmount;
    }

    public Long getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(Long repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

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

    /**
     * Defines the parcel layout that the Parcel constructor must mirror exactly, so a new field
     * has to go in at the same position in both methods. For example, with two invoices the list
     * writes a count of 2, then for each invoice a presence marker and its eleven fields, and then
     * the outer record continues with loanApplicationId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.estimatedPenalty);
        dest.writeValue(this.feeByPercent);
        dest.writeValue(this.feeByUnit);
        dest.writeValue(this.feeUsedCashback);
        dest.writeValue(this.interest);
        dest.writeValue(this.interestInPercent);
        // Each element is written through its own writeToParcel without a class name, which is why
        // the reader must supply PaymentInvoice.CREATOR explicitly.
        dest.writeTypedList(this.invoices);
        dest.writeValue(this.loanApplicationId);
        dest.writeString(this.loanEndDate);
        dest.writeString(this.loanStartDate);
        dest.writeValue(this.loanTransactionId);
        dest.writeValue(this.principal);
        dest.writeValue(this.remainingAmount);
        dest.writeValue(this.repaidAmount);
        dest.writeValue(this.repaymentAmount);
        dest.writeString(this.status);
        dest.writeString(this.transactionDate);
        dest.writeValue(this.transactionOrder);
        dest.writeString(this.transactionType);
        // This is the last slot on both sides, so appending a new field after it in both methods
        // leaves every existing position unchanged.
        dest.writeString(this.transactionKey);
    }

    /**
     * Returns zero because the parcel holds no file descriptors, including in the nested invoices.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild a PaymentTransaction from a Parcel and to size arrays
     * of it.
     */
    public static final Parcelable.Creator<PaymentTransaction> CREATOR = new Creator<PaymentTransaction>() {
        @Override
        public PaymentTransaction createFromParcel(Parcel source) {
            return new PaymentTransaction(source);
        }

        @Override
        public PaymentTransaction[] newArray(int size) {
            return new PaymentTransaction[size];
        }
    };
}
