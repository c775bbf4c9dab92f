/*
 * Wraps the repository's addEmail request as a suspend call that resolves with the first response
 * the request stream emits.
 */
package com.telrofen.welcome_sdk.ui.email_address

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

internal class AddEmailCall(
    private val model: EmailAddressViewModel,
    private val email: String,
) {

    /**
     * Sends the model's OTP-verification flag with the email; a stream error, or completion
     * without an item, is thrown from await.
     */
    suspend operator fun invoke(scope: CoroutineScope): ResponseSuccess =
        model.incodeWelcomeRepository.addEmail(
            email,
            model.isOtpVerificationEnabled,
        )
            .firstOrError()
            .await()
}
