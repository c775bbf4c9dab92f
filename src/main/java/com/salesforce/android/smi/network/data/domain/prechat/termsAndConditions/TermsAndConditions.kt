package com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions

import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

/**
 * Terms the user is shown before chatting; [isChecked] records the acceptance and [errorType] the
 * last validation.
 */
class TermsAndConditions(
    val isTermsAndConditionsEnabled: Boolean,
    val isTermsAndConditionsRequired: Boolean? = false,
    val label: String? = null,
    override val name: String = NAME,
    override val order: Int = Int.MAX_VALUE,
) : FormField {
    var isChecked: Boolean = false
    var errorType: PreChatErrorType = PreChatErrorType.None

    fun validate(): PreChatErrorType =
        if (isTermsAndConditionsEnabled && isTermsAndConditionsRequired == true && !isChecked) {
            PreChatErrorType.RequiresTermsAccepted
        } else {
            PreChatErrorType.None
        }

    override fun equals(other: Any?): Boolean = other is TermsAndConditions &&
        other.isTermsAndConditionsEnabled == isTermsAndConditionsEnabled &&
        other.isTermsAndConditionsRequired == isTermsAndConditionsRequired &&
        other.label == label && other.isChecked == isChecked

    override fun hashCode(): Int = listOf(isTermsAndConditionsEnabled, isTermsAndConditionsRequired, label, isChecked).hashCode()

    companion object {
        const val NAME = "termsAndConditions"
    }
}
