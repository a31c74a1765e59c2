/*
 * Holds the scorecard Gson reads. score and maxScore are primitive ints, so a missing key leaves
 * 0.
 */
package co.fenvonix.consumer.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's scorecard: score out of maxScore, and the rating type text.
 */
public class Score {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("score")
    @Expose
    private int score;

    @SerializedName("maxScore")
    @Expose
    private int maxScore;

    public String getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public int getMaxScore() {
        return maxScore;
    }

    /**
     * Builds a fixed scorecard from inline JSON, 534 out of 1000 with type "Rating Good". It goes
     * through Gson, so it is filled the same way as a server response.
     */
    public static Score sample() {
        String jsonStr = "{\"type\":\"Rating Good\",\"maxScore\":1000,\"score\":534}";
        return new Gson().fromJson(jsonStr, Score.class);
    }
}
