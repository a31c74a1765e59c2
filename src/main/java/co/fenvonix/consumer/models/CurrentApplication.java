/*
 * Gson model of a loan application as the server returns it, also passed between Android
 * components as a Parcelable. Gson fills the fields by their @SerializedName keys and the getters
 * and setters only expose them. writeToParcel and the protected Parcel constructor move the same
 * fields in the same fixed order, and reading depends on that shared sequence. The STATUS_
 * constants hold the strings that the status field is compared against.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CurrentApplication implements Parcelable{
    /**
     * Each constant is a raw status string, so callers compare getStatus() against it with
     * String.equals, matching case exactly.
     */
    public final static String STATUS_IN_VERIFYING = "IN_VERIFYING";
    public final static String STATUS_REGISTERED = "REGISTERED";
    public final static String STATUS_SIGNED = "SIGNED";
    public final static String STATUS_APPROVED = "APPROVED";
    public final static String STATUS_REJECTED = "REJECTED";
    public final static String STATUS_SUBMITTED = "SUBMITTED";
    public final static String STATUS_PRE_APPROVED = "PRE_APPROVED";
    /**
     * The value is UPDATED, not the constant's name, so a comparison must use this constant rather
     * than a literal built from the name.
     */
    public final static String STATUS_IN_UPDATED = "UPDATED";
    /**
     * The stored value is CANCEL, without the ED ending of the constant name.
     */
    public final static String STATUS_CANCELED = "CANCEL";
    public final static String STATUS_CLOSED = "CLOSED";

    /**
     * The null initializer runs because Gson builds the object through the no-arg constructor, so
     * a response without the log key leaves this null; only unparceling turns it into an empty
     * list.
     */
    @SerializedName("log")
    @Expose
    private List<FenvonixKTALog> logs = null;
    @SerializedName("availableDisbursementMethods")
    @Expose
    private List<String> availableDisbursementMethods = null;
    @SerializedName("availablePaymentMethods")
    @Expose
    private List<String> availablePaymentMethods = null;
    @SerializedName("loanApplicationProgramId")
    @Expose
    private Long loanApplicationProgramId;
    /**
     * Holds whatever string the server sent, which is not checked against the STATUS_ constants,
     * so an unknown status passes through unchanged.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A boxed Boolean, so it can be true, false or null when the key is absent; callers must guard
     * before unboxing.
     */
    @SerializedName("isRegisteredForm")
    @Expose
    private Boolean isRegisteredForm;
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
    @SerializedName("startDate")
    @Expose
    private String startDate;
    /**
     * The time and date pairs for start, submitted and end are separate keys, and nothing in this
     * class keeps a time consistent with its date string.
     */
    @SerializedName("startTime")
    @Expose
    private Long startTime;
    @SerializedName("submittedDate")
    @Expose
    private String submittedDate;
    @SerializedName("submittedTime")
    @Expose
    private Long submittedTime;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("endTime")
    @Expose
    private Long endTime;
    @SerializedName("categorySettings")
    @Expose
    private CategorySetting categorySettings;
    /**
     * The JSON key is fenvonixKta, even though the field is named after the response type.
     */
    @SerializedName("fenvonixKta")
    @Expose
    private LoanApplicationResponse loanApplicationResponse;

    @SerializedName("loanProductId")
    @Expose
    private Long loanProductId;
    @SerializedName("loanProgramCode")
    @Expose
    private String loanProgramCode;
    @SerializedName("loanProgramId")
    @Expose
    private Long loanProgramId;
    @SerializedName("loanProgramName")
    @Expose
    private String loanProgramName;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    /**
     * Boxed like isRegisteredForm: null means the response carried no value, which differs from
     * false.
     */
    @SerializedName("allQuestionVerified")
    @Expose
    private Boolean allQuestionVerified;

    /**
     * Gson and plain callers use this constructor; the Parcel constructor below is only for
     * CREATOR.
     */
    public CurrentApplication() {
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public Boolean getAllQuestionVerified() {
        return allQuestionVerified;
    }

    public void setAllQuestionVerified(Boolean allQuestionVerified) {
        this.allQuestionVerified = allQuestionVerified;
    }

    public List<String> getAvailableDisbursementMethods() {
        return availableDisbursementMethods;
    }

    public void setAvailableDisbursementMethods(List<String> availableDisbursementMethods) {
        this.availableDisbursementMethods = availableDisbursementMethods;
    }

    public List<String> getAvailablePaymentMethods() {
        return availablePaymentMethods;
    }

    public void setAvailablePaymentMethods(List<String> availablePaymentMethods) {
        this.availablePaymentMethods = availablePaymentMethods;
    }

    public Long getLoanApplicationProgramId() {
        return loanApplicationProgramId;
    }

    public void setLoanApplicationProgramId(Long loanApplicationProgramId) {
        this.loanApplicationProgramId = loanApplicationProgramId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The getter and setter drop the is prefix, but Gson maps the isRegisteredForm key through the
     * field, so renaming these methods leaves the JSON unchanged.
     */
    public Boolean getRegisteredForm() {
        return isRegisteredForm;
    }

    public void setRegisteredForm(Boolean registeredForm) {
        isRegisteredForm = registeredForm;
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

    public CategorySetting getCategorySettings() {
        return categorySettings;
    }

    public void setCategorySettings(CategorySetting categorySettings) {
        this.categorySettings = categorySettings;
    }

    public LoanApplicationResponse getLoanApplicationResponse() {
        return loanApplicationResponse;
    }

    public void setLoanApplicationResponse(LoanApplicationResponse loanApplicationResponse) {
        this.loanApplicationResponse = loanApplicationResponse;
    }

    public List<FenvonixKTALog> getLogs() {
        return logs;
    }

    public void setLogs(List<FenvonixKTALog> logs) {
        this.logs = logs;
    }

    public Long getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(Long loanProductId) {
        this.loanProductId = loanProductId;
    }

    public String getLoanProgramCode() {
        return loanProgramCode;
    }

    public void setLoanProgramCode(String loanProgramCode) {
        this.loanProgramCode = loanProgramCode;
    }

    public Long getLoanProgramId() {
        return loanProgramId;
    }

    public void setLoanProgramId(Long loanProgramId) {
        this.loanProgramId = loanProgramId;
    }

    public String getLoanProgramName() {
        return loanProgramName;
    }

    public void setLoanProgramName(String loanProgramName) {
        this.loanProgramName = loanProgramName;
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel; newArray backs
     * typed arrays of this class.
     */
    public static final Parcelable.Creator<CurrentApplication> CREATOR = new Creator<CurrentApplication>() {
        @Override
        public CurrentApplication createFromParcel(Parcel in) {
            return new CurrentApplication(in);
        }

        @Override
        public CurrentApplication[] newArray(int size) {
            return new CurrentApplication[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong data.
     */
    protected CurrentApplication(Parcel in) {
        // readValue paired with writeValue keeps a null Long as null instead of forcing 0, which
        // writeLong could not do.
        loanApplicationProgramId = (Long) in.readValue(Long.class.getClassLoader());
        status = in.readString();
        isRegisteredForm = (Boolean) in.readValue(Boolean.class.getClassLoader());
        loanCategoryId = (Long) in.readValue(Long.class.getClassLoader());
        loanCategoryName = in.readString();
        customerId = in.readString();
        customerName = in.readString();
        startDate = in.readString();
        startTime = (Long) in.readValue(Long.class.getClassLoader());
        submittedDate = in.readString();
        submittedTime = (Long) in.readValue(Long.class.getClassLoader());
        endDate = in.readString();
        endTime = (Long) in.readValue(Long.class.getClassLoader());
        // Both nested objects go through readParcelable with their own class loader, matching
        // writeParcelable in writeToParcel.
        categorySettings = (CategorySetting) in.readParcelable(CategorySetting.class.getClassLoader());
        loanApplicationResponse = (LoanApplicationResponse) in.readParcelable(LoanApplicationResponse.class.getClassLoader());
        // The list is created before readList fills it in place, so after unparceling logs is
        // never null, even when the source object had null logs.
        logs = new ArrayList<FenvonixKTALog>();
        in.readList(logs, FenvonixKTALog.class.getClassLoader());
        loanProductId = (Long) in.readValue(Long.class.getClassLoader());
        loanProgramCode = in.readString();
        loanProgramId = (Long) in.readValue(Long.class.getClassLoader());
        loanProgramName = in.readString();
        reasonCode = in.readString();
        allQuestionVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Paired with writeStringList for the two method lists, which are the last two values in
        // the stream.
        availableDisbursementMethods = in.createStringArrayList();
        availablePaymentMethods = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor step for step; boxed Long and Boolean
        // fields use writeValue so that null survives the round trip.
        dest.writeValue(loanApplicationProgramId);
        dest.writeString(status);
        dest.writeValue(isRegisteredForm);
        dest.writeValue(loanCategoryId);
        dest.writeString(loanCategoryName);
        dest.writeString(customerId);
        dest.writeString(customerName);
        dest.writeString(startDate);
        dest.writeValue(startTime);
        dest.writeString(submittedDate);
        dest.writeValue(submittedTime);
        dest.writeString(endDate);
        dest.writeValue(endTime);
        dest.writeParcelable(categorySettings, flags);
        dest.writeParcelable(loanApplicationResponse, flags);
        dest.writeList(logs);
        dest.writeValue(loanProductId);
        dest.writeString(loanProgramCode);
        dest.writeValue(loanProgramId);
        dest.writeString(loanProgramName);
        dest.writeString(reasonCode);
        dest.writeValue(allQuestionVerified);
        // The two string lists are written last, after reasonCode and allQuestionVerified,
        // mirroring the last two reads.
        dest.writeStringList(availableDisbursementMethods);
        dest.writeStringList(availablePaymentMethods);
    }
}
