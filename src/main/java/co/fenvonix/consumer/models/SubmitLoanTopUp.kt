/*
 * Top-up submission carrying one nullable program ID, null unless set.
 */
package co.fenvonix.consumer.models

data class SubmitLoanTopUp(
    var loanApplicationProgramId: Long? = null,
)
