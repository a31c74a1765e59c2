/*
 * Current top-up plus its categories; as a plain class, equality compares references.
 */
package co.fenvonix.consumer.models

class LoanTopUpSummary(
    var currentLoanTopup: CurrentLoanTopUp? = null,
    var availableCategories: List<LoanCategory>? = null,
)
