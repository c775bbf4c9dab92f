package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambda used by the no network screen preview; it shows
 * [NoNetworkScreen] with an event handler that ignores every event.
 */
object `ComposableSingletons$NoNetworkScreenPreviewKt` {

    /**
     * The empty handler drops every event, so nothing in this preview reacts.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NoNetworkScreen({ })
    }
}
