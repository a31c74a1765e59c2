/*
 * Holds one repayment invoice of a loan transaction, filled from JSON by Gson and passed between
 * Android components as a Parcelable. Gson fills the fields by their serialized names.
 * writeToParcel and the Parcel constructor flatten and rebuild the same eleven fields in one fixed
 * order, and CREATOR uses that constructor to recreate instances. Every field is a nullable
 * wrapper or String, and both parcel paths keep a null as null.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInvoice implements Parcelable
{

    @SerializedName("loanApplicationId")
    @Expose
    private Long loanApplicationId;
    @SerializedName("loanTransactionId")
    @Expose
    private Long loanTransactionId;
    @SerializedName("loanTransactionInvoiceId")
    @Expose
    private Long loanTransactionInvoiceId;
    @SerializedName("repaymentAmount")
    @Expose
    private Long repaymentAmount;
    /**
     * Dates and ids are kept as the raw strings from JSON, so any parsing or formatting is left to
     * the caller.
     */
    @SerializedName("repaymentDate")
    @Expose
    private String repaymentDate;
    @SerializedName("repaymentId")
    @Expose
    private String repaymentId;
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("repaymentType")
    @Expose
    private String repaymentType;

    @SerializedName("agentFullName")
    @Expose
    private String agentFullName;
    @SerializedName("agentPhoneNumber")
    @Expose
    private String agentPhoneNumber;
    @SerializedName("xenditVirtualAccount")
    @Expose
    private String xenditVirtualAccount;

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getAgentFullName() {
        return agentFullName;
    }

    public void setAgentFullName(String agentFullName) {
        this.agentFullName = agentFullName;
    }

    public String getAgentPhoneNumber() {
        return agentPhoneNumber;
    }

    public void setAgentPhoneNumber(String agentPhoneNumber) {
        this.agentPhoneNumber = agentPhoneNumber;
    }

    public String getXenditVirtualAccount() {
        return xenditVirtualAccount;
    }

    public void setXenditVirtualAccount(String xenditVirtualAccount) {
        this.xenditVirtualAccount = xenditVirtualAccount;
    }

    public Long getLoanApplicationId() {
        return loanApplicationId;
    }

    public void setLoanApplicationId(Long loanApplicationId) {
        this.loanApplicationId = loanApplicationId;
    }

    public Long getLoanTransactionId() {
        return loanTransactionId;
    }

    public void setLoanTransactionId(Long loanTransactionId) {
        this.loanTransactionId = loanTransactionId;
    }

    public Long getLoanTransactionInvoiceId() {
        return loanTransactionInvoiceId;
    }

    public void setLoanTransactionInvoiceId(Long loanTransactionInvoiceId) {
        this.loanTransactionInvoiceId = loanTransactionInvoiceId;
    }

    public Long getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(Long repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getRepaymentId() {
        return repaymentId;
    }

    public void setRepaymentId(String repaymentId) {
        this.repaymentId = repaymentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * Writes fields in the exact order the Parcel constructor reads them, so adding, removing or
     * reordering a field here without the same change there shifts every later read. The Long
     * fields go through writeValue, which writes a type tag before the value so that a null
     * survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.loanApplicationId);
        dest.writeValue(this.loanTransactionId);
        dest.writeValue(this.loanTransactionInvoiceId);
        dest.writeValue(this.repaymentAmount);
        dest.writeString(this.repaymentDate);
        dest.writeString(this.repaymentId);
        dest.writeString(this.status);
        dest.writeString(this.repaymentType);
        dest.writeString(this.agentFullName);
        dest.writeString(this.agentPhoneNumber);
        dest.writeString(this.xenditVirtualAccount);
    }

    public PaymentInvoice() {
    }

    /**
     * Reads back in writeToParcel order: four tagged Long values, then seven strings. The casts
     * hold only while the writer puts Long objects in those four slots; any other type there fails
     * with ClassCastException.
     */
    protected PaymentInvoice(Parcel in) {
        this.loanApplicationId = (Long) in.readValue(Long.class.getClassLoader());
        this.loanTransactionId = (Long) in.readValue(Long.class.getClassLoader());
        this.loanTransactionInvoiceId = (Long) in.readValue(Long.class.getClassLoader());
        this.repaymentAmount = (Long) in.readValue(Long.class.getClassLoader());
        this.repaymentDate = in.readString();
        this.repaymentId = in.readString();
        this.status = in.readString();

        this.repaymentType = in.readString();
        this.agentFullName = in.readString();
        this.agentPhoneNumber = in.readString();
        this.xenditVirtualAccount = in.readString();
    }

    /**
     * Returns zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays. PaymentTransaction also passes it to createTypedArrayList for its invoice
     * list.
     */
    public static final Parcelable.Creator<PaymentInvoice> CREATOR = new Parcelable.Creator<PaymentInvoice>() {
        @Override
        public PaymentInvoice createFromParcel(Parcel source) {
            return new PaymentInvoice(source);
        }

        @Override
        public PaymentInvoice[] newArray(int size) {
            return new PaymentInvoice[size];
        }
    };
}
