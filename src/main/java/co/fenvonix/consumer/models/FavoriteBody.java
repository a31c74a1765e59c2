package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavoriteBody {
    /**
     * The serialized key keeps the spelling quesitonIds, pinned by @SerializedName: renaming the
     * field leaves the JSON unchanged, but editing the annotation changes the JSON that is sent.
     */
    @SerializedName("quesitonIds")
    @Expose
    private ArrayList<Long> questionIds;

    public ArrayList<Long> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(ArrayList<Long> questionIds) {
        this.questionIds = questionIds;
    }
}
