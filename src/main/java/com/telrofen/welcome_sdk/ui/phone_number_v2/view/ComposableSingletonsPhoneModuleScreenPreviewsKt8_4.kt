/*
 * Holds the event handler the Kt8 preview passes; it discards every PhoneModuleUiEvent.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent

internal object ComposableSingletonsPhoneModuleScreenPreviewsKt8_4 {
    val noOpEventHandler: (PhoneModuleUiEvent) -> Unit = { }
}
