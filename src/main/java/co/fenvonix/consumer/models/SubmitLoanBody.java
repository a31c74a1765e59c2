/*
 * Holds the loan submission body that Gson writes. Callers fill all four fields through setters,
 * and only the program id and category name can be read back.
 */
package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the loan submission after the terms are accepted.
 */
public class SubmitLoanBody {

    /**
     * The id is a boxed Long, so it stays null until setLoanApplicationProgramId is called.
     */
    @SerializedName("loanApplicationProgramId")
    @Expose
    private Long loanApplicationProgramId;

    @SerializedName("loanCategoryName")
    @Expose
    private String loanCategoryName;

    @SerializedName("customerId")
    @Expose
    private String customerId;

    /**
     * salaryDay is a boxed Integer, so leaving it unset keeps it null rather than 0.
     */
    @SerializedName("salaryDay")
    @Expose
    private Integer salaryDay;

    public Long getLoanApplicationProgramId() {
        return loanApplicationProgramId;
    }

    public void setLoanApplicationProgramId(Long loanApplicationProgramId) {
        this.loanApplicationProgramId = loanApplicationProgramId;
    }

    public String getLoanCategoryName() {
        return loanCategoryName;
    }

    public void setLoanCategoryName(String loanCategoryName) {
        this.loanCategoryName = loanCategoryName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setSalaryDay(Integer salaryDay) {
        this.salaryDay = salaryDay;
    }
}
