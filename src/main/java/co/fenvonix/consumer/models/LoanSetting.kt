/*
 * Holds nullable, mutable loan terms (amount, duration, fees, interest, repayment and penalty
 * settings) that can travel between Android components as a Parcelable.
 */
package co.fenvonix.consumer.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoanSetting(
        var loanAmount: Long? = null,
        var duration: Long? = null,
        var durationUnit: String? = null,
        var feeInPercent: Long? = null,
        var feeInUnit: Long? = null,
        var totalFee: Long? = null,
        var interestInPercent: Double? = null,
        var numberOfRepayment: Long? = null,
        var minRepaymentPeriod: Long? = null,
        var maxLateRepaymentPeriod: Long? = null,
        var penaltyEachRepayment: Long? = null,
        var penaltyEachDayInPercent: Double? = null,
        var maximumFeeAndInterestInPercent: Long? = null,
        var standardMonthlyPayment: Long? = null,
        var maxPercentFeeUsedCashback: Long? = null
) : Parcelable
