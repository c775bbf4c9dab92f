/*
 * Exposes OTP submission on the view model as a no-argument callback.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

internal class SubmitOtpAction(
    private val viewModel: PhoneModuleViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.submitOtp()
    }
}
