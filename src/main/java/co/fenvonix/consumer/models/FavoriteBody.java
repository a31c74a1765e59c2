package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavoriteBody {
    /**
     * The serialized key keeps the spelling quesitonIds, so renaming it changes the JSON that is
     * sent.
     */
    @SerializedName("quesitonIds")
    @Expose
    private ArrayList<Long> quesitonIds;

    public ArrayList<Long> getQuesitonIds() {
        return quesitonIds;
    }

    public void setQuesitonIds(ArrayList<Long> quesitonIds) {
        this.quesitonIds = quesitonIds;
    }
}
