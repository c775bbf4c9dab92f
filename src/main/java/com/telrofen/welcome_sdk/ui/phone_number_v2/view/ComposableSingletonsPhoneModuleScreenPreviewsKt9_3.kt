/*
 * Holds a no-argument callback whose empty body makes every call do nothing.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

internal object ComposableSingletonsPhoneModuleScreenPreviewsKt9_3 {
    val noOpCallback: () -> Unit = { }
}
