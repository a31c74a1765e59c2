/*
 * Holds one loan top-up record in a data class where every field is nullable and defaults to null,
 * so any subset can be set.
 */
package co.fenvonix.consumer.models

/**
 * Dates stay as strings, and the category appears both as an id and as a nested LoanCategory.
 */
data class CurrentLoanTopUp(
    var loanTopUpId: Long? = null,
    var cmsAssignee: Long? = null,
    var customerId: String? = null,
    var description: String? = null,
    var loanCategoryId: Long? = null,
    var loanCategory: LoanCategory? = null,
    var nextLoanId: Long? = null,
    var partnerApprovedDate: String? = null,
    var preApprovedDate: String? = null,
    var previousLoanId: Long? = null,
    var reasonAction: String? = null,
    var reasonCode: String? = null,
    var reasonNote: String? = null,
    var status: String? = null,
    var submitDate: String? = null
)
