package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an application's log. The server's fields are not read, so none are kept;
 * it only rides along when the application is parcelled.
 */
public class FenvonixKTALog implements Parcelable {

    public FenvonixKTALog() {

    }

    protected FenvonixKTALog(Parcel in) {
    }

    public static final Creator<FenvonixKTALog> CREATOR = new Creator<FenvonixKTALog>() {
        @Override
        public FenvonixKTALog createFromParcel(Parcel in) {
            return new FenvonixKTALog(in);
        }

        @Override
        public FenvonixKTALog[] newArray(int size) {
            return new FenvonixKTALog[size];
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
