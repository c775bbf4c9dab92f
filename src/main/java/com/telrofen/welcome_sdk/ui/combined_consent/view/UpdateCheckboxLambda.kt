/*
 * Forwards each (checkbox id, checked) call unchanged to the view model's updateCheckboxState,
 * matching the callback shape ConsentContent takes.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view

import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentViewModel

private class UpdateCheckboxLambda(private val viewModel: CombinedConsentViewModel) : (String, Boolean) -> Unit {
    override fun invoke(checkboxId: String, checked: Boolean) {
        viewModel.updateCheckboxState(checkboxId, checked)
    }
}
