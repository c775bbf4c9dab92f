/*
 * Represents the pre-chat terms as a form field with a fixed name, sorted after every other field.
 * It holds whether the terms are enabled, whether they are required, their label, the user's
 * acceptance, and the last validation result.
 */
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
    var isChecked: Boolean = false,
    var errorType: PreChatErrorType = PreChatErrorType.None,
) : FormField {
    override val name: String get() = NAME
    /**
     * Int.MAX_VALUE sorts the terms after every field whose order is lower, which is all of them
     * unless a field also uses Int.MAX_VALUE.
     */
    override val order: Int get() = Int.MAX_VALUE

    /**
     * Fails only when the terms are enabled, isTermsAndConditionsRequired is exactly true, and the
     * box is unchecked. A null required flag counts as not required, and the result is not stored
     * in errorType here.
     */
    fun validate(): PreChatErrorType =
        if (isTermsAndConditionsEnabled && isTermsAndConditionsRequired == true && !isChecked) {
            PreChatErrorType.RequiresTermsAccepted
        } else {
            PreChatErrorType.None
        }

    /**
     * errorType is left out of both equality and the hash, so two instances that differ only in
     * their last validation are equal.
     */
    override fun equals(other: Any?): Boolean = other is TermsAndConditions &&
        other.isTermsAndConditionsEnabled == isTermsAndConditionsEnabled &&
        other.isTermsAndConditionsRequired == isTermsAndConditionsRequired &&
        other.label == label && other.isChecked == isChecked

    override fun hashCode(): Int = listOf(isTermsAndConditionsEnabled, isTermsAndConditionsRequired, label, isChecked).hashCode()

    companion object {
        const val NAME = "termsAndConditions"
    }
}
