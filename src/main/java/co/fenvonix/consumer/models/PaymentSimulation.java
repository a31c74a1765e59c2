/*
 * Holds a simulated repayment result read from JSON: a policy string, the total loan amount, the
 * remaining cashback amount and a list of PaymentPlan entries. Unlike the other payment models it
 * is not Parcelable, so it cannot be put into an Intent or Bundle as it is.
 */
package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentSimulation {

    @SerializedName("policy")
    @Expose
    private String policy;
    @SerializedName("totalLoanAmount")
    @Expose
    private Long totalLoanAmount;
    @SerializedName("remainingCashBackAmount")
    @Expose
    private Long remainingCashBackAmount;
    /**
     * Stays null, not empty, when the JSON lacks the key or no setter has run, so callers must
     * check it before iterating.
     */
    @SerializedName("paymentPlans")
    @Expose
    private List<PaymentPlan> paymentPlans = null;

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public Long getTotalLoanAmount() {
        return totalLoanAmount;
    }

    public void setTotalLoanAmount(Long totalLoanAmount) {
        this.totalLoanAmount = totalLoanAmount;
    }

    public Long getRemainingCashBackAmount() {
        return remainingCashBackAmount;
    }

    public void setRemainingCashBackAmount(Long remainingCashBackAmount) {
        this.remainingCashBackAmount = remainingCashBackAmount;
    }

    public List<PaymentPlan> getPaymentPlans() {
        return paymentPlans;
    }

    public void setPaymentPlans(List<PaymentPlan> paymentPlans) {
        this.paymentPlans = paymentPlans;
    }

}
