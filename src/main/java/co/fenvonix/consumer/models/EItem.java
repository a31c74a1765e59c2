/*
 * Carries one e-commerce line item from screen to screen as a Parcelable. The setters fill it,
 * writeToParcel flattens its four fields, and the Parcel constructor reads them back in the same
 * order.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of an e-commerce transaction, read from the order page. Its fields carry no Gson
 * annotations, like ETransaction's.
 */
public class EItem implements Parcelable {

    private String name;
    /**
     * Price is a primitive, so an item whose price was never set parcels as 0.0 rather than null.
     */
    private double price;
    private String quantity;
    private String date;

    public EItem() {

    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected EItem(Parcel in) {
        // Must read the fields in exactly the order writeToParcel writes them: name, price,
        // quantity, date. Reordering either side would shift every later field into the wrong
        // slot.
        name = in.readString();
        price = in.readDouble();
        quantity = in.readString();
        date = in.readString();
    }

    public static final Creator<EItem> CREATOR = new Creator<EItem>() {
        @Override
        public EItem createFromParcel(Parcel in) {
            return new EItem(in);
        }

        @Override
        public EItem[] newArray(int size) {
            return new EItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(quantity);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
