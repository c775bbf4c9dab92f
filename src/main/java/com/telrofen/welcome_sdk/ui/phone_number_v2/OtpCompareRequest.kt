/*
 * Turns the view model's Rx OTP comparison over the SMS channel into one suspend call.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

import com.telrofen.welcome_obf.OtpChannel
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import kotlinx.coroutines.rx2.await

internal class OtpCompareRequest(
    private val viewModel: PhoneModuleViewModel,
    private val otpCode: String,
) {
    /**
     * firstOrError takes the first emission and fails if the stream ends empty; await then
     * suspends until that value arrives or rethrows the error.
     */
    suspend fun runSuspend(): ResponseSuccess =
        viewModel.incodeWelcomeRepository.compareOtp(otpCode, OtpChannel.SMS).firstOrError().await()
}
