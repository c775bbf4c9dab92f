/*
 * Uses the same two-second pause as the OTP success path, but publishes success with a phone
 * string passed in directly.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

import com.telrofen.welcome_sdk.results.PhoneNumberResult
import com.telrofen.welcome_sdk.results.ResultCode
import kotlinx.coroutines.delay

internal class PhoneSuccessAfterDelay(
    private val viewModel: PhoneModuleViewModel,
    private val phone: String,
) {
    suspend fun runSuspend() {
        delay(2_000)
        viewModel.publishPhoneResultAndPrepareClose(
            PhoneNumberResult(
                resultCode = ResultCode.SUCCESS,
                phoneNumber = phone,
            )
        )
    }
}
