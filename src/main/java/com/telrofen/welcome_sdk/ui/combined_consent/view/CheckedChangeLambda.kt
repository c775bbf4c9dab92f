/*
 * Adapts a one-argument checked callback into the two-argument handler by passing the stored
 * checkbox state's id with each call.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view

import com.telrofen.welcome_sdk.ui.combined_consent.CheckboxState

private class CheckedChangeLambda(
    private val onCheckedChange: (String, Boolean) -> Unit,
    private val checkboxState: CheckboxState,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onCheckedChange(checkboxState.checkboxId, checked)
    }
}
