/*
 * Groups categories, available categories, the current application and a loan reason, each
 * defaulting to null.
 */
package co.fenvonix.consumer.models

data class LoanResponse(
    var categories: List<LoanCategory>? = null,
    var availableCategories: List<LoanCategory>? = null,
    var currentApplication: PaymentCurrentApplication? = null,
    var loanReason: LoanReason? = null
)
