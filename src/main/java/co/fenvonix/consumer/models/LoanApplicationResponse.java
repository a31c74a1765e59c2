/*
 * Carries one loan application, filled from JSON by Gson through each field's SerializedName key,
 * and lets it pass between Android components as a Parcelable. writeToParcel writes all 31 fields
 * in one fixed order, and the Parcel constructor reads them back in that same order, so the two
 * sequences must always change together. CREATOR is the entry point Android uses to reach that
 * constructor. The nested settings, category settings and budget objects travel as Parcelables of
 * their own, and the transactions travel as a typed list, so those classes must keep their own
 * write and read sequences matched as well.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoanApplicationResponse implements Parcelable {

    /**
     * Boxed Long, so a missing key stays null. It is parceled with writeValue, which records a
     * type tag and so preserves null, unlike writeLong.
     */
    @SerializedName("loanApplicationId")
    @Expose
    private Long loanApplicationId;

    @SerializedName("disbursementType")
    @Expose
    private String disbursementType;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("loanCategoryId")
    @Expose
    private Long loanCategoryId;

    @SerializedName("loanCategoryName")
    @Expose
    private String loanCategoryName;

    @SerializedName("customerId")
    @Expose
    private String customerId;

    @SerializedName("customerName")
    @Expose
    private String customerName;

    @SerializedName("bankAccountNumber")
    @Expose
    private String bankAccountNumber;

    @SerializedName("bankAccountName")
    @Expose
    private String bankAccountName;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    /**
     * Must implement Parcelable, because writeToParcel hands it to writeParcelable. A null value
     * is written as null and read back as null.
     */
    @SerializedName("settings")
    @Expose
    private PaymentSetting settings;

    @SerializedName("categorySettings")
    @Expose
    private LoanSetting categorySettings;

    @SerializedName("submittedDate")
    @Expose
    private String submittedDate;

    /**
     * Numeric companion to submittedDate. The two are set independently, and nothing in this class
     * keeps them in agreement.
     */
    @SerializedName("submittedTime")
    @Expose
    private Long submittedTime;

    @SerializedName("virtualBankAccount")
    @Expose
    private String virtualBankAccount;

    @SerializedName("virtualBankCode")
    @Expose
    private String virtualBankCode;

    /**
     * Gson builds this class through its no-arg constructor, so this initializer runs first. When
     * the JSON lacks transactions, the field stays null rather than becoming an empty list, and
     * callers must check it before iterating.
     */
    @SerializedName("transactions")
    @Expose
    private List<PaymentTransaction> transactions = null;

    /**
     * Declared as a single String. If the server sent a JSON array under this key, Gson parsing
     * would fail with a syntax exception.
     */
    @SerializedName("duplicatedCustomers")
    @Expose
    private String duplicatedCustomers;

    @SerializedName("baseCityCode")
    @Expose
    private String baseCityCode;

    @SerializedName("baseCityName")
    @Expose
    private String baseCityName;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("startTime")
    @Expose
    private Long startTime;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("endTime")
    @Expose
    private Long endTime;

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
     * Boolean rather than boolean, so it has three states: true, false, and null when the key was
     * absent.
     */
    @SerializedName("closed")
    @Expose
    private Boolean closed;

    @SerializedName("budget")
    @Expose
    private Budget budget;

    /**
     * Gives Gson a constructor to call, which also makes the field initializers run, instead of
     * Gson allocating the object without any constructor.
     */
    public LoanApplicationResponse() {
    }

    public Long getLoanApplicationId() {
        return loanApplicationId;
    }

    public void setLoanApplicationId(Long loanApplicationId) {
        this.loanApplicationId = loanApplicationId;
    }

    public String getDisbursementType() {
        return disbursementType;
    }

    public void setDisbursementType(String disbursementType) {
        this.disbursementType = disbursementType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public PaymentSetting getSettings() {
        return settings;
    }

    public void setSettings(PaymentSetting settings) {
        this.settings = settings;
    }

    public LoanSetting getCategorySettings() {
        return categorySettings;
    }

    public void setCategorySettings(LoanSetting categorySettings) {
        this.categorySettings = categorySettings;
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }

    public Long getSubmittedTime() {
        return submittedTime;
    }

    public void setSubmittedTime(Long submittedTime) {
        this.submittedTime = submittedTime;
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

    public List<PaymentTransaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<PaymentTransaction> transactions) {
        this.transactions = transactions;
    }

    public String getDuplicatedCustomers() {
        return duplicatedCustomers;
    }

    public void setDuplicatedCustomers(String duplicatedCustomers) {
        this.duplicatedCustomers = duplicatedCustomers;
    }

    public String getBaseCityCode() {
        return baseCityCode;
    }

    public void setBaseCityCode(String baseCityCode) {
        this.baseCityCode = baseCityCode;
    }

    public String getBaseCityName() {
        return baseCityName;
    }

    public void setBaseCityName(String baseCityName) {
        this.baseCityName = baseCityName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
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

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public Budget getBudget() {
        return budget;
    }

    public void setBudget(Budget budget) {
        this.budget = budget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here is mirrored one-for-one, by position, in the Parcel constructor.
        // Inserting, removing or reordering a line on only one side shifts every later read onto
        // the wrong bytes, which yields wrong values or a runtime exception.
        dest.writeValue(this.loanApplicationId);
        dest.writeString(this.disbursementType);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeValue(this.loanCategoryId);
        dest.writeString(this.loanCategoryName);
        dest.writeString(this.customerId);
        dest.writeString(this.customerName);
        dest.writeString(this.bankAccountNumber);
        dest.writeString(this.bankAccountName);
        dest.writeString(this.bankName);
        // The flags are passed through so nested Parcelables see the same write context as this
        // object.
        dest.writeParcelable(this.settings, flags);
        dest.writeParcelable(this.categorySettings, flags);
        dest.writeString(this.submittedDate);
        dest.writeValue(this.submittedTime);
        dest.writeString(this.virtualBankAccount);
        dest.writeString(this.virtualBankCode);
        // writeTypedList writes the element count, then each element's own writeToParcel output
        // without class names. The reader must therefore supply PaymentTransaction.CREATOR. A null
        // list is written as a count of -1.
        dest.writeTypedList(this.transactions);
        dest.writeString(this.duplicatedCustomers);
        dest.writeString(this.baseCityCode);
        dest.writeString(this.baseCityName);
        dest.writeString(this.startDate);
        dest.writeValue(this.startTime);
        dest.writeString(this.endDate);
        dest.writeValue(this.endTime);
        dest.writeString(this.paymentStatus);
        dest.writeString(this.lateGroup);
        dest.writeString(this.bankLoanApplicationId);
        dest.writeString(this.biCheckingStatus);
        // writeValue keeps the null state of closed, which a plain int or byte encoding would
        // lose.
        dest.writeValue(this.closed);
        dest.writeParcelable(this.budget, flags);
    }

    /**
     * Reads in strict mirror order of writeToParcel. Being protected, it is reached from outside
     * through CREATOR, while subclasses can still chain to it.
     */
    protected LoanApplicationResponse(Parcel in) {
        // The cast holds because the matching write put either a Long or null at this position. A
        // reordering on one side turns it into a ClassCastException or a silently wrong value.
        this.loanApplicationId = (Long) in.readValue(Long.class.getClassLoader());
        this.disbursementType = in.readString();
        this.status = in.readString();
        this.description = in.readString();
        this.loanCategoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.loanCategoryName = in.readString();
        this.customerId = in.readString();
        this.customerName = in.readString();
        this.bankAccountNumber = in.readString();
        this.bankAccountName = in.readString();
        this.bankName = in.readString();
        this.settings = in.readParcelable(PaymentSetting.class.getClassLoader());
        this.categorySettings = in.readParcelable(LoanSetting.class.getClassLoader());
        this.submittedDate = in.readString();
        this.submittedTime = (Long) in.readValue(Long.class.getClassLoader());
        this.virtualBankAccount = in.readString();
        this.virtualBankCode = in.readString();
        // Returns null when the stored count was -1, so a null list stays null across parceling
        // and an empty list stays empty.
        this.transactions = in.createTypedArrayList(PaymentTransaction.CREATOR);
        this.duplicatedCustomers = in.readString();
        this.baseCityCode = in.readString();
        this.baseCityName = in.readString();
        this.startDate = in.readString();
        this.startTime = (Long) in.readValue(Long.class.getClassLoader());
        this.endDate = in.readString();
        this.endTime = (Long) in.readValue(Long.class.getClassLoader());
        this.paymentStatus = in.readString();
        this.lateGroup = in.readString();
        this.bankLoanApplicationId = in.readString();
        this.biCheckingStatus = in.readString();
        // Restores the three-state flag, including null, from the tagged value written by
        // writeValue.
        this.closed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.budget = in.readParcelable(Budget.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name CREATOR and uses it to rebuild instances, for
     * example when reading the object from an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<LoanApplicationResponse> CREATOR = new Parcelable.Creator<LoanApplicationResponse>() {
        @Override
        public LoanApplicationResponse createFromParcel(Parcel source) {
            return new LoanApplicationResponse(source);
        }

        @Override
        public LoanApplicationResponse[] newArray(int size) {
            return new LoanApplicationResponse[size];
        }
    };
}
