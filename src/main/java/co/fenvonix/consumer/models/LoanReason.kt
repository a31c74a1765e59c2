/*
 * Holds a loan reason's code, message and next action, all nullable.
 */
package co.fenvonix.consumer.models

data class LoanReason(
    var code: String? = null,
    var nextAction: String? = null,
    var nextActionCode: String? = null,
    var message: String? = null
)
