/*
 * When called with no arguments, this function object asks the stored view model to send the
 * combined consent.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view

import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentViewModel

private class SubmitLambda(private val viewModel: CombinedConsentViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendCombinedConsent()
    }
}
