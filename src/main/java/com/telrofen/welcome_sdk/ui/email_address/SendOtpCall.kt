/*
 * Requests an OTP over the email channel through the model's repository and suspends until the
 * first response arrives.
 */
package com.telrofen.welcome_sdk.ui.email_address

import com.telrofen.welcome_obf.OtpChannel
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

internal class SendOtpCall(
    private val model: EmailAddressViewModel,
) {

    /**
     * A stream error, or completion without an item, is thrown from await.
     */
    suspend operator fun invoke(scope: CoroutineScope): ResponseSuccess =
        model.incodeWelcomeRepository.sendOtp(OtpChannel.EMAIL)
            .firstOrError()
            .await()
}
