/*
 * Plain data holder pairing a loan program id with a loan category name, mapped to JSON keys of
 * the same names through Gson annotations and reached only through getters and setters.
 */
package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoanProgramBody {
    @SerializedName("loanProgramId")
    @Expose
    private Long loanProgramId;

    @SerializedName("loanCategoryName")
    @Expose
    private String loanCategoryName;

    public String getLoanCategoryName() {
        return loanCategoryName;
    }

    public void setLoanCategoryName(String loanCategoryName) {
        this.loanCategoryName = loanCategoryName;
    }

    public Long getLoanProgramId() {
        return loanProgramId;
    }

    public void setLoanProgramId(Long loanProgramId) {
        this.loanProgramId = loanProgramId;
    }
}
