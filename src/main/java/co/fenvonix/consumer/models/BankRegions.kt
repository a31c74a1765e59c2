/*
 * Pairs a numeric region code with its name; both nullable.
 */
package co.fenvonix.consumer.models

data class BankRegions(
    var code:Long? =null,
    var name:String?=null
)
