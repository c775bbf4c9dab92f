package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsPhoneStatusScreenPreviewKt {

    internal val lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            -207269276, false,
            @Composable { PhoneStatusScreen(onEvent = {}) }
        ) as @Composable () -> Unit
}
