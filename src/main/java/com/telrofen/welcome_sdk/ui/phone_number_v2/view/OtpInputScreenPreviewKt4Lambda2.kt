package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent

/**
 * One shared object, so the same handler instance is reused everywhere.
 */
internal object OtpInputScreenPreviewKt4Lambda2 : (PhoneModuleUiEvent) -> Unit {

    // Preview event handler: events are ignored.
    override fun invoke(event: PhoneModuleUiEvent) {
    }
}
