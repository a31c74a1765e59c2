/*
 * Gson model of one customer's answer, also made Parcelable so it can be passed between Android
 * components. Gson maps the JSON keys to fields, and writeToParcel and the protected Parcel
 * constructor move the nine fields in one shared order. Only point is a primitive, so it reads as
 * 0 rather than null when the key is missing.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerAnswer implements Parcelable  {

    @SerializedName("answerId")
    @Expose
    private Long answerId;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("customerAnswerId")
    @Expose
    private Long customerAnswerId;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("lastChangedStatusReason")
    @Expose
    private String lastChangedStatusReason;
    /**
     * Primitive long: a missing or null point in the JSON leaves 0, and there is no way to tell
     * that apart from a real zero.
     */
    @SerializedName("point")
    @Expose
    private long point;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("value")
    @Expose
    private String value;

    public Long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Long getCustomerAnswerId() {
        return customerAnswerId;
    }

    public void setCustomerAnswerId(Long customerAnswerId) {
        this.customerAnswerId = customerAnswerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLastChangedStatusReason() {
        return lastChangedStatusReason;
    }

    public void setLastChangedStatusReason(String lastChangedStatusReason) {
        this.lastChangedStatusReason = lastChangedStatusReason;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild answers from a Parcel.
     */
    public static final Parcelable.Creator<CustomerAnswer> CREATOR = new Creator<CustomerAnswer>() {
        @Override
        public CustomerAnswer createFromParcel(Parcel in) {
            return new CustomerAnswer(in);
        }

        @Override
        public CustomerAnswer[] newArray(int size) {
            return new CustomerAnswer[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; answerId and customerAnswerId
        // use writeValue so a null Long survives.
        dest.writeValue(answerId);
        dest.writeString(createdDate);
        dest.writeValue(customerAnswerId);
        dest.writeString(customerId);
        dest.writeString(description);
        dest.writeString(lastChangedStatusReason);
        // writeLong suits point because it is primitive and can never be null.
        dest.writeLong(point);
        dest.writeString(status);
        dest.writeString(value);
    }

    /**
     * No-arg constructor used by Gson and by callers building an answer by hand.
     */
    public CustomerAnswer() {
    }

    /**
     * Reads the same nine values in the same order as writeToParcel; readLong for point pairs with
     * writeLong.
     */
    protected CustomerAnswer(Parcel in) {
        answerId = (Long) in.readValue(Long.class.getClassLoader());
        createdDate = in.readString();
        customerAnswerId = (Long) in.readValue(Long.class.getClassLoader());
        customerId = in.readString();
        description = in.readString();
        lastChangedStatusReason = in.readString();
        point = in.readLong();
        status = in.readString();
        value = in.readString();
    }
}
