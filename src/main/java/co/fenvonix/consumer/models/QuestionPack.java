package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of questions shown as one page. value is the group title.
 */
public class QuestionPack {

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("questions")
    @Expose
    private List<Question> questionList = null;

    public String getValue() {
        return value;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    /**
     * The list must hold at least one question.
     */
    public Question getFirstQuestion() {
        return questionList.get(0);
    }

    /**
     * The list must hold at least one question.
     */
    public Question getLastQuestion() {
        return questionList.get(questionList.size() - 1);
    }
}
