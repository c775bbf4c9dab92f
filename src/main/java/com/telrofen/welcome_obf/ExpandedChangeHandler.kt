/*
 * Writes a requested expanded value into shared state, but only when enabled, and calls onDismiss
 * whenever that value is false.
 */
package com.telrofen.welcome_obf

import androidx.compose.runtime.MutableState

internal class ExpandedChangeHandler(
    private val enabled: Boolean,
    private val onDismiss: () -> Unit,
    private val expandedState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        if (!enabled) return
        expandedState.value = expanded
        if (!expanded) onDismiss()
    }
}
