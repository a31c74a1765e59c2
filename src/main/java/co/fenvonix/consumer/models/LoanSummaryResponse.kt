/*
 * Loan summary parts; every field is nullable and defaults to null when absent.
 */
package co.fenvonix.consumer.models

data class LoanSummaryResponse(
    var availableCategories: List<LoanCategory>? = null,
    var currentApplication: CurrentApplication? = null,
    var toLoanTopUpSummary: LoanTopUpSummary? = null,
    var reason: LoanReason? = null,
)
