/*
 * Holds the event handler the Kt7 preview passes; it discards every PhoneModuleUiEvent.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent

internal object ComposableSingletonsPhoneModuleScreenPreviewsKt7_3 {
    val noOpEventHandler: (PhoneModuleUiEvent) -> Unit = { }
}
