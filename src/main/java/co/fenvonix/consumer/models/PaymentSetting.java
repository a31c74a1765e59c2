/*
 * Carries a loan application's date, a cashback amount, a salaried day and a flag for whether
 * cashback is used. It is filled from JSON by Gson and passed between Android components as a
 * Parcelable. The four fields are written and read back in one fixed order, and CREATOR rebuilds
 * instances from a Parcel.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentSetting implements Parcelable
{

    @SerializedName("applicationDate")
    @Expose
    private String applicationDate;
    @SerializedName("cashback")
    @Expose
    private Long cashback;
    @SerializedName("salariedDay")
    @Expose
    private Long salariedDay;
    /**
     * A boxed Boolean has three states: true, false, and null when the JSON key is missing.
     * Unboxing a null into a boolean throws.
     */
    @SerializedName("useCashback")
    @Expose
    private Boolean useCashback;

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public Long getCashback() {
        return cashback;
    }

    public void setCashback(Long cashback) {
        this.cashback = cashback;
    }

    public Long getSalariedDay() {
        return salariedDay;
    }

    public void setSalariedDay(Long salariedDay) {
        this.salariedDay = salariedDay;
    }

    public Boolean getUseCashback() {
        return useCashback;
    }

    public void setUseCashback(Boolean useCashback) {
        this.useCashback = useCashback;
    }
    /**
     * Writes the date string first, then three tagged values. writeValue keeps a null Long or
     * Boolean as null instead of failing on unboxing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applicationDate);
        dest.writeValue(this.cashback);
        dest.writeValue(this.salariedDay);
        dest.writeValue(this.useCashback);
    }

    public PaymentSetting() {
    }

    protected PaymentSetting(Parcel in) {
        this.applicationDate = in.readString();
        this.cashback = (Long) in.readValue(Long.class.getClassLoader());
        this.salariedDay = (Long) in.readValue(Long.class.getClassLoader());
        // The last slot is read as a Boolean, using its own class loader, to match the Boolean
        // that writeToParcel stored there.
        this.useCashback = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentSetting> CREATOR = new Parcelable.Creator<PaymentSetting>() {
        @Override
        public PaymentSetting createFromParcel(Parcel source) {
            return new PaymentSetting(source);
        }

        @Override
        public PaymentSetting[] newArray(int size) {
            return new PaymentSetting[size];
        }
    };
}
