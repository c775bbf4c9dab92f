/*
 * Recovers from a failed phone prefill by logging the failure, clearing the stored prefilled
 * number, and returning a replacement PrefillPhoneResponse built from an empty string.
 */
package com.telrofen.welcome_sdk

import logging.Logger2
import com.telrofen.welcome_obf.PrefillPhoneResponse
import io.reactivex.v_2
import io.reactivex.z_2

internal class IncodeWelcome22(private val welcome: IncodeWelcome) : (Throwable) -> z_2<PrefillPhoneResponse> {
    override fun invoke(error: Throwable) = onPrefillPhoneError(error)

    private fun onPrefillPhoneError(error: Throwable): z_2<PrefillPhoneResponse> {
        Logger2.instance.logFailure(error, "Failed to prefill phone number")
        welcome.incodeWelcomeRepository.setPrefilledPhoneNumber(null)
        return v_2.z(PrefillPhoneResponse(""))
    }
}
