package com.salesforce.android.smi.ui.internal.common.domain.extensions

/**
 * @param primaryText - The primary text of a view component

 * @param secondaryText - The secondary text of a view component, or null if none
 */
data class SMIStringResource(
    val primaryText: String,
    val secondaryText: String? = null
) {
    companion object {
        /**
         * Declared in the companion, so it needs the companion in scope. It leaves secondaryText
         * null.
         */
        fun String.of(): SMIStringResource = SMIStringResource(this)
    }
}
