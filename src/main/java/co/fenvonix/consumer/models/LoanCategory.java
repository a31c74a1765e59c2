/*
 * Holds one loan category, read from JSON through the Gson-annotated fields and carried between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor form a
 * matched pair: the constructor reads back exactly the sequence of values the writer emits.
 * CREATOR calls that constructor when the platform rebuilds the object. The nested settings object
 * travels through its own Parcelable implementation.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoanCategory implements Parcelable {
    /**
     * No args constructor for use in serialization
     */
    public LoanCategory() {
    }

    /**
     * Boxed Long, so a missing id stays null; writeValue and readValue below carry that null
     * through a parcel instead of failing on unboxing.
     */
    @SerializedName("loanCategoryId")
    @Expose
    private Long loanCategoryId;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("categoryType")
    @Expose
    private String categoryType;

    @SerializedName("categoryVersion")
    @Expose
    private String categoryVersion;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("applicableCashback")
    @Expose
    private Long applicableCashback;

    @SerializedName("settings")
    @Expose
    private LoanSetting settings;

    public Long getApplicableCashback() {
        return applicableCashback;
    }

    public void setApplicableCashback(Long applicableCashback) {
        this.applicableCashback = applicableCashback;
    }

    public Long getLoanCategoryId() {
        return loanCategoryId;
    }

    public void setLoanCategoryId(Long loanCategoryId) {
        this.loanCategoryId = loanCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryVersion() {
        return categoryVersion;
    }

    public void setCategoryVersion(String categoryVersion) {
        this.categoryVersion = categoryVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LoanSetting getSettings() {
        return settings;
    }

    public void setSettings(LoanSetting settings) {
        this.settings = settings;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: loanCategoryId, the four strings, settings, then
        // applicableCashback last even though it is declared before settings. Changing one side
        // without the other shifts every later read.
        dest.writeValue(this.loanCategoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.categoryType);
        dest.writeString(this.categoryVersion);
        dest.writeString(this.description);
        // Passes flags through to LoanSetting; a null settings is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.settings, flags);
        dest.writeValue(this.applicableCashback);
    }

    protected LoanCategory(Parcel in) {
        this.loanCategoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.categoryName = in.readString();
        this.categoryType = in.readString();
        this.categoryVersion = in.readString();
        this.description = in.readString();
        this.settings = in.readParcelable(LoanSetting.class.getClassLoader());
        this.applicableCashback = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Static field the platform looks up by name to recreate instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<LoanCategory> CREATOR = new Creator<LoanCategory>() {
        @Override
        public LoanCategory createFromParcel(Parcel source) {
            return new LoanCategory(source);
        }

        @Override
        public LoanCategory[] newArray(int size) {
            return new LoanCategory[size];
        }
    };
}
