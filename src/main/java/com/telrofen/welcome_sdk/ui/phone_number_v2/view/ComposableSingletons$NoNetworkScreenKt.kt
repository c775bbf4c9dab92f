package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambda that shows [NoNetworkScreen] with an event handler
 * that ignores every event.
 */
object `ComposableSingletons$NoNetworkScreenKt` {

    /**
     * Stored once in the object, so every use gets the same lambda instance.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NoNetworkScreen({ })
    }
}
