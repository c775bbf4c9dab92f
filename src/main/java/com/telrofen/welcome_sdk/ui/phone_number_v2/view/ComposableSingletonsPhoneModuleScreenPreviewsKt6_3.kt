/*
 * Holds the event handler the Kt6 preview passes; it discards every PhoneModuleUiEvent.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent

internal object ComposableSingletonsPhoneModuleScreenPreviewsKt6_3 {
    val noOpEventHandler: (PhoneModuleUiEvent) -> Unit = { }
}
