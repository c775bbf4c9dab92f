/*
 * Holds the Kt8 preview's fourth-argument callback; calling it does nothing.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

internal object ComposableSingletonsPhoneModuleScreenPreviewsKt8_5 {
    val noOpCallback: () -> Unit = { }
}
