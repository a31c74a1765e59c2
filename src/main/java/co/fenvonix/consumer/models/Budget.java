package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Budget of a loan application. The server's fields are not read, so none are kept;
 * it only rides along when the application is parcelled.
 */
public class Budget implements Parcelable {

    public Budget() {

    }

    protected Budget(Parcel in) {
    }

    public static final Creator<Budget> CREATOR = new Creator<Budget>() {
        @Override
        public Budget createFromParcel(Parcel in) {
            return new Budget(in);
        }

        @Override
        public Budget[] newArray(int size) {
            return new Budget[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
