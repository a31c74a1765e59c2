/*
 * Plain class with no generated equals, holding a loan program id and category name.
 */
package co.fenvonix.consumer.models

class ConfirmLoanTopUp(
    var loanApplicationProgramId: Long? = null,
    var loanCategoryName: String? = null
)
