/*
 * Holds the state of a customer's current loan application as received from JSON: payment
 * transactions, the payment and disbursement methods offered, bank and virtual bank account
 * details, category settings and status strings. It moves between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor must handle the same fields in
 * the same order, and CREATOR rebuilds instances through that constructor. The has* methods answer
 * payment-method questions by exact string lookups in availablePaymentMethods, or by checking
 * whether a virtual account number is present.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentCurrentApplication implements Parcelable {
    /**
     * The three lists start as null, not empty, so every reader must null-check, as the has*
     * methods do; a parcel round trip keeps null as null.
     */
    @SerializedName("transactions")
    @Expose
    private List<PaymentTransaction> transactions = null;

    @SerializedName("availableDisbursementMethods")
    @Expose
    private List<String> availableDisbursementMethods = null;

    @SerializedName("availablePaymentMethods")
    @Expose
    private List<String> availablePaymentMethods = null;

    @SerializedName("bankAccountName")
    @Expose
    private String bankAccountName;

    @SerializedName("bankAccountNumber")
    @Expose
    private String bankAccountNumber;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    @SerializedName("customerId")
    @Expose
    private String customerId;

    @SerializedName("customerName")
    @Expose
    private String customerName;

    @SerializedName("disbursementType")
    @Expose
    private String disbursementType;

    @SerializedName("loanApplicationId")
    @Expose
    private String loanApplicationId;

    /**
     * Boxed Long, written with writeValue so a missing category id survives parcelling as null.
     */
    @SerializedName("loanCategoryId")
    @Expose
    private Long loanCategoryId;

    @SerializedName("loanCategoryName")
    @Expose
    private String loanCategoryName;

    /**
     * settings and categorySettings have different types, PaymentSetting and LoanSetting, and each
     * is parcelled through its own class loader.
     */
    @SerializedName("settings")
    @Expose
    private PaymentSetting settings;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("submittedDate")
    @Expose
    private String submittedDate;

    /**
     * Primitive long, so an absent value is 0; submittedDate is a separate string and nothing
     * keeps the two in step.
     */
    @SerializedName("submittedTime")
    @Expose
    private long submittedTime;

    @SerializedName("virtualBankAccount")
    @Expose
    private String virtualBankAccount;

    @SerializedName("virtualBankCode")
    @Expose
    private String virtualBankCode;

    @SerializedName("categorySettings")
    @Expose
    private LoanSetting categorySettings;

    @SerializedName("paymentStatus")
    @Expose
    private String paymentStatus;

    @SerializedName("lateGroup")
    @Expose
    private String lateGroup;

    @SerializedName("bankLoanApplicationId")
    @Expose
    private String bankLoanApplicationId;

    @SerializedName("biCheckingStatus")
    @Expose
    private String biCheckingStatus;

    /**
     * Flag to determine if application has been closed.
     */
    @SerializedName("closed")
    @Expose
    private Boolean closed;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-args constructor, so this one
     * keeps plain construction available; it leaves every field at its default.
     */
    public PaymentCurrentApplication() { }

    public String getDisbursementType() {
        return disbursementType;
    }

    public void setDisbursementType(String disbursementType) {
        this.disbursementType = disbursementType;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLoanApplicationId() {
        return loanApplicationId;
    }

    public void setLoanApplicationId(String loanApplicationId) {
        this.loanApplicationId = loanApplicationId;
    }

    public Long getLoanCategoryId() {
        return loanCategoryId;
    }

    public void setLoanCategoryId(Long loanCategoryId) {
        this.loanCategoryId = loanCategoryId;
    }

    public String getLoanCategoryName() {
        return loanCategoryName;
    }

    public void setLoanCategoryName(String loanCategoryName) {
        this.loanCategoryName = loanCategoryName;
    }

    public PaymentSetting getSettings() {
        return settings;
    }

    public void setSettings(PaymentSetting settings) {
        this.settings = settings;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }

    public long getSubmittedTime() {
        return submittedTime;
    }

    public void setSubmittedTime(long submittedTime) {
        this.submittedTime = submittedTime;
    }

    public List<PaymentTransaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<PaymentTransaction> transactions) {
        this.transactions = transactions;
    }

    public String getVirtualBankAccount() {
        return virtualBankAccount;
    }

    public void setVirtualBankAccount(String virtualBankAccount) {
        this.virtualBankAccount = virtualBankAccount;
    }

    public String getVirtualBankCode() {
        return virtualBankCode;
    }

    public void setVirtualBankCode(String virtualBankCode) {
        this.virtualBankCode = virtualBankCode;
    }

    public LoanSetting getCategorySettings() {
        return categorySettings;
    }

    public void setCategorySettings(LoanSetting categorySettings) {
        this.categorySettings = categorySettings;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getLateGroup() {
        return lateGroup;
    }

    public void setLateGroup(String lateGroup) {
        this.lateGroup = lateGroup;
    }

    public String getBankLoanApplicationId() {
        return bankLoanApplicationId;
    }

    public void setBankLoanApplicationId(String bankLoanApplicationId) {
        this.bankLoanApplicationId = bankLoanApplicationId;
    }

    public String getBiCheckingStatus() {
        return biCheckingStatus;
    }

    public void setBiCheckingStatus(String biCheckingStatus) {
        this.biCheckingStatus = biCheckingStatus;
    }

    public List<String> getAvailableDisbursementMethods() {
        return availableDisbursementMethods;
    }

    public void setAvailableDisbursementMethods(List<String> availableDisbursementMethods) {
        this.availableDisbursementMethods = availableDisbursementMethods;
    }

    /**
     * Returns the stored list itself, so a caller adding to it changes what hasViaAgent and the
     * other checks see.
     */
    public List<String> getAvailablePaymentMethods() {
        return availablePaymentMethods;
    }

    public void setAvailablePaymentMethods(List<String> availablePaymentMethods) {
        this.availablePaymentMethods = availablePaymentMethods;
    }

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format, and it differs from declaration order: the strings,
        // category id and settings come first, transactions sit in the middle, and the method
        // lists and closed come last. The constructor below reads the same sequence, so adding a
        // field on one side only misaligns every later field.
        dest.writeString(this.bankAccountName);
        dest.writeString(this.bankAccountNumber);
        dest.writeString(this.bankName);
        dest.writeString(this.customerId);
        dest.writeString(this.customerName);
        dest.writeString(this.disbursementType);
        dest.writeString(this.loanApplicationId);
        dest.writeValue(this.loanCategoryId);
        dest.writeString(this.loanCategoryName);
        dest.writeParcelable(this.settings, flags);
        dest.writeString(this.status);
        dest.writeString(this.submittedDate);
        // writeLong writes only the eight bytes with no type tag, so the reader must use readLong,
        // not readValue.
        dest.writeLong(this.submittedTime);
        // writeTypedList writes each PaymentTransaction through its own writeToParcel, and it
        // writes a null list as a -1 length, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.transactions);
        dest.writeString(this.virtualBankAccount);
        dest.writeString(this.virtualBankCode);
        dest.writeParcelable(this.categorySettings, flags);
        dest.writeString(this.paymentStatus);
        dest.writeString(this.lateGroup);
        dest.writeString(this.bankLoanApplicationId);
        dest.writeString(this.biCheckingStatus);
        // writeStringList and createStringArrayList likewise keep a null list null and otherwise
        // give back a new ArrayList of the same strings.
        dest.writeStringList(this.availableDisbursementMethods);
        dest.writeStringList(this.availablePaymentMethods);
        // writeValue keeps the three states of closed apart: null, false and true each come back
        // as written.
        dest.writeValue(this.closed);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading transactions before
     * submittedTime, for instance, would take the long's bytes as a list length.
     */
    protected PaymentCurrentApplication(Parcel in) {
        this.bankAccountName = in.readString();
        this.bankAccountNumber = in.readString();
        this.bankName = in.readString();
        this.customerId = in.readString();
        this.customerName = in.readString();
        this.disbursementType = in.readString();
        this.loanApplicationId = in.readString();
        this.loanCategoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.loanCategoryName = in.readString();
        this.settings = in.readParcelable(PaymentSetting.class.getClassLoader());
        this.status = in.readString();
        this.submittedDate = in.readString();
        this.submittedTime = in.readLong();
        this.transactions = in.createTypedArrayList(PaymentTransaction.CREATOR);
        this.virtualBankAccount = in.readString();
        this.virtualBankCode = in.readString();
        this.categorySettings = in.readParcelable(LoanSetting.class.getClassLoader());
        this.paymentStatus = in.readString();
        this.lateGroup = in.readString();
        this.bankLoanApplicationId = in.readString();
        this.biCheckingStatus = in.readString();
        this.availableDisbursementMethods = in.createStringArrayList();
        this.availablePaymentMethods = in.createStringArrayList();
        this.closed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Static field the platform looks up by name when unparcelling; newArray only allocates an
     * empty array.
     */
    public static final Parcelable.Creator<PaymentCurrentApplication> CREATOR = new Parcelable.Creator<PaymentCurrentApplication>() {
        @Override
        public PaymentCurrentApplication createFromParcel(Parcel source) {
            return new PaymentCurrentApplication(source);
        }

        @Override
        public PaymentCurrentApplication[] newArray(int size) {
            return new PaymentCurrentApplication[size];
        }
    };


    /**
     * Case-sensitive exact match: a null list gives false, and a list of ["PAY_VIA_AGENT"] gives
     * true here but false from the other two method checks.
     */
    public boolean hasViaAgent(){
        return availablePaymentMethods != null && availablePaymentMethods.contains("PAY_VIA_AGENT");
    }

    public boolean hasViaBankAccount(){
        return availablePaymentMethods != null && availablePaymentMethods.contains("PAY_VIA_VIRTUAL_BANK_ACCOUNT");
    }

    /**
     * As with the two checks above, a null list or any entry that differs in case or spelling from
     * this literal yields false.
     */
    public boolean hasViaAutoDeduce(){
        return availablePaymentMethods != null && availablePaymentMethods.contains("AUTO_DEDUCE_FROM_BANK_ACCOUNT");
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either gives false. Only the account number
     * is checked, so a set virtualBankCode with an empty account still gives false.
     */
    public boolean hasVirtualAccount(){
        return !TextUtils.isEmpty(getVirtualBankAccount());
    }
}
