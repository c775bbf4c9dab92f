/*
 * Requests a new SMS OTP through the repository and suspends until the first Rx emission arrives,
 * or throws if none comes.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

import com.telrofen.welcome_obf.OtpChannel
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import kotlinx.coroutines.rx2.await

internal class SendOtpRequest(
    private val viewModel: PhoneModuleViewModel,
) {
    suspend fun runSuspend(): ResponseSuccess =
        viewModel.incodeWelcomeRepository.sendOtp(OtpChannel.SMS).firstOrError().await()
}
