/*
 * Gson model of one product tile on the home grid, read through the IHomeGridItem interface for
 * title, product code and availability. sample() builds a fixed list by parsing an embedded JSON
 * array with the same field keys a server response would use.
 */
package co.fenvonix.consumer.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeProduct implements IHomeGridItem {

    @SerializedName("productId")
    @Expose
    private long productId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("productCode")
    @Expose
    private String productCode;
    /**
     * Boxed Boolean, so it stays null when the key is absent; getAvailable returns that null to
     * IHomeGridItem callers.
     */
    @SerializedName("isAvailable")
    @Expose
    private Boolean isAvailable;
    @SerializedName("hasUpdate")
    @Expose
    private Boolean hasUpdate;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public Boolean getAvailable() {
        return isAvailable;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public Boolean getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(Boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    /**
     * Parses the embedded array on every call and returns a new list each time, so changes to one
     * result do not affect later calls.
     */
    public static List<HomeProduct> sample() {
        Gson gson = new Gson();
        // Ten entries, each with a distinct productCode; several share productId 5 and the title
        // Elektronik, so only productCode tells those entries apart.
        String productArrayAsString = "[{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"FENVONIX_KTA\",\"title\":\"fenvoNix KTA\",\"productId\":1},{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"KTA_PARTNERS\",\"title\":\"mitra KTA\",\"productId\":2},{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"MOTOR_CREDIT\",\"title\":\"Kredit Motor\",\"productId\":3},{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"CAR_CREDIT\",\"title\":\"Kredit Mobil\",\"productId\":4},{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"ELECTRONIC\",\"title\":\"Elektronik\",\"productId\":5},{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"MORTGAGE\",\"title\":\"KPR\",\"productId\":5},{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"MORTGAGE_LOANS\",\"title\":\"Elektronik\",\"productId\":5},{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"INSURANCE\",\"title\":\"Elektronik\",\"productId\":5},{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"INVESTMENT\",\"title\":\"Elektronik\",\"productId\":5},{\"hasUpdate\":true,\"isAvailable\":true,\"productCode\":\"UKM\",\"title\":\"Elektronik\",\"productId\":5}]";
        // The anonymous TypeToken subclass keeps the generic List<HomeProduct> type at runtime, so
        // Gson builds HomeProduct objects rather than generic maps.
        List<HomeProduct> productList = gson.fromJson(productArrayAsString, new TypeToken<List<HomeProduct>>(){}.getType());
        return productList;
    }
}
