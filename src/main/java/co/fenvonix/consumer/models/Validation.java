package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One input rule of an answer, such as type "MIN_LENGTH" with value "10", or "MAX" with a date.
 * The value is always text and is parsed by whoever applies the rule.
 */
public class Validation implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("value")
    @Expose
    private String value;

    protected Validation(Parcel in) {
        type = in.readString();
        value = in.readString();
    }

    public static final Creator<Validation> CREATOR = new Creator<Validation>() {
        @Override
        public Validation createFromParcel(Parcel in) {
            return new Validation(in);
        }

        @Override
        public Validation[] newArray(int size) {
            return new Validation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
