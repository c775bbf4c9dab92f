/*
 * After an OTP step succeeds, waits two seconds and then hands the view model a success result
 * carrying that step's phone number.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

import com.telrofen.welcome_sdk.results.PhoneNumberResult
import com.telrofen.welcome_sdk.results.ResultCode
import kotlinx.coroutines.delay

internal class OtpSuccessAfterDelay(
    private val viewModel: PhoneModuleViewModel,
    private val input: PhoneVerificationStep.OtpInput,
) {
    suspend fun runSuspend() {
        // Cancelling the coroutine during this pause throws from delay, so no result is published.
        delay(2_000)
        viewModel.publishPhoneResultAndPrepareClose(
            PhoneNumberResult(
                resultCode = ResultCode.SUCCESS,
                phoneNumber = input.phone,
            )
        )
    }
}
