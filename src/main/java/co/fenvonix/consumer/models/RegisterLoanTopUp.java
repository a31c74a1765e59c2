/*
 * Holds a single loanApplicationProgramId, which Gson reads and writes under that same JSON key.
 * Gson's default settings leave a null value out of the output.
 */
package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterLoanTopUp {

    @SerializedName("loanApplicationProgramId")
    @Expose
    private Long loanApplicationProgramId;

    public Long getLoanApplicationProgramId() {
        return loanApplicationProgramId;
    }

    public void setLoanApplicationProgramId(Long loanApplicationProgramId) {
        this.loanApplicationProgramId = loanApplicationProgramId;
    }

}
