/*
 * Holds one parcelable answer entry, which may nest child answers and carry validation and
 * customer-answer lists; getSafeLabel supplies a label for display.
 */
package co.fenvonix.consumer.models

import android.os.Parcelable
import android.text.TextUtils

import co.fenvonix.consumer.R
import co.fenvonix.consumer.common.Utility

import kotlinx.android.parcel.Parcelize

@Parcelize data class Answer(
    var answerId: Long = 0,
    var name: String? = "",
    var value: String? = "",
    val no: Long = 0,
    val type: String? = null,
    val subType: String? = null,
    val isRequired: Boolean = false,
    val hint: String? = null,
    val label: String? = null,
    val validates: List<Validation>? = null,
    var answers: List<Answer>? = null,
    val customerAnswers: List<CustomerAnswer>? = null
) : Parcelable {
    /**
     * TextUtils.isEmpty treats null and "" alike, so either one falls back to the R.string.answer
     * text.
     */
    fun getSafeLabel(): String = if (!TextUtils.isEmpty(label)) label ?: "" else Utility.getInstance().getString(R.string.answer)
}
