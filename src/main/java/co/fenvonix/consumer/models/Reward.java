/*
 * Holds a scorecard value and a cashback value as nullable Doubles, read from JSON by Gson and
 * passed as a Parcelable. Each field is parcelled as a presence byte, followed by the double only
 * when a value is present.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reward implements Parcelable {

    @SerializedName("scorecard")
    @Expose
    private Double scorecard;
    @SerializedName("cashback")
    @Expose
    private Double cashback;

    /**
     * Copies both fields from another Reward, which must not be null. Double objects are
     * immutable, so sharing them gives the same result as a deep copy.
     */
    public Reward(Reward reward) {
        this.scorecard = reward.scorecard;
        this.cashback = reward.cashback;
    }

    protected Reward(Parcel in) {
        // A 0 byte means null and no double follows; any other byte means the next double holds
        // the value. For example, a null scorecard and a cashback of 2.5 are written as 0, 1, 2.5.
        if (in.readByte() == 0) {
            scorecard = null;
        } else {
            scorecard = in.readDouble();
        }
        if (in.readByte() == 0) {
            cashback = null;
        } else {
            cashback = in.readDouble();
        }
    }

    public static final Creator<Reward> CREATOR = new Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel in) {
            return new Reward(in);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (scorecard == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(scorecard);
        }
        if (cashback == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(cashback);
        }
    }

    public Double getScorecard() {
        return scorecard;
    }

    public void setScorecard(Double scorecard) {
        this.scorecard = scorecard;
    }

    public Double getCashback() {
        return cashback;
    }

    public void setCashback(Double cashback) {
        this.cashback = cashback;
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
