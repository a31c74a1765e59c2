/*
 * Parcelable record of a single transaction with its line items, filled through setters rather
 * than Gson annotations. writeToParcel and the Parcel constructor share one field order, and items
 * travel as a typed list through EItem.CREATOR. Two transactions are equal when their
 * transactionId values match ignoring case, and hashCode is built to agree with that rule.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ETransaction implements Parcelable {

    private String source;
    private String transactionId;
    private double amount;
    private String transactionDate;
    private String status;
    private String deliverLocation;
    private List<EItem> items;

    public ETransaction() {

    }

    protected ETransaction(Parcel in) {
        source = in.readString();
        transactionId = in.readString();
        amount = in.readDouble();
        transactionDate = in.readString();
        status = in.readString();
        deliverLocation = in.readString();
        // createTypedArrayList pairs with writeTypedList below, rebuilding each EItem through
        // EItem.CREATOR.
        items = in.createTypedArrayList(EItem.CREATOR);
    }

    public static final Creator<ETransaction> CREATOR = new Creator<ETransaction>() {
        @Override
        public ETransaction createFromParcel(Parcel in) {
            return new ETransaction(in);
        }

        @Override
        public ETransaction[] newArray(int size) {
            return new ETransaction[size];
        }
    };

    /**
     * The write order must match the Parcel constructor; items is written last, so it is read
     * last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(transactionId);
        dest.writeDouble(amount);
        dest.writeString(transactionDate);
        dest.writeString(status);
        dest.writeString(deliverLocation);
        dest.writeTypedList(items);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<EItem> getItems() {
        return items;
    }

    public void setItems(List<EItem> items) {
        this.items = items;
    }

    public String getDeliverLocation() {
        return deliverLocation;
    }

    public void setDeliverLocation(String deliverLocation) {
        this.deliverLocation = deliverLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Falls back to Object identity when obj is not an ETransaction or this id is null; otherwise
     * ids are compared with equalsIgnoreCase, which returns false when the other id is null.
     */
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof ETransaction)) return super.equals(obj);
        if (transactionId == null) return super.equals(obj);

        return transactionId.equalsIgnoreCase(((ETransaction) obj).getTransactionId());
    }

    @Override
    public int hashCode()
    {
        // With a null id, equals uses identity, so the identity hash keeps the two methods
        // consistent.
        if (transactionId == null) return super.hashCode();
        int h = 0;
        for (int i = 0; i < transactionId.length(); i++) {
            // Folding each char to upper and then lower case matches how equalsIgnoreCase compares
            // chars, so ids equal under it hash the same; for example A1 and a1 both give 31 * 97
            // + 49 = 3056.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(transactionId.charAt(i)));
        }
        return h;
    }
}
