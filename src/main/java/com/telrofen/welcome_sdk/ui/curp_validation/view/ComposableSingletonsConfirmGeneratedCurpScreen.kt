/*
 * Holds two fixed composables for the confirm-generated-CURP screen: lambda1 renders
 * ConfirmGeneratedCurpScreen with a sample value, and lambda2 puts lambda1 inside ScreenScaffold
 * with both image and title shown.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.ScreenScaffold

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsConfirmGeneratedCurpScreenKt {
    /**
     * Fixed sample CURP and a no-op onEvent, so nothing here advances any flow.
     */
    val lambda1: @Composable (ColumnScope) -> Unit = {
        ConfirmGeneratedCurpScreen(
            generatedCurp = "ABCD010101HMCXYZA",
            onEvent = {},
        )
    }
    /**
     * Turns on both showImage and showTitle, as the enter and generate scaffolds here do, while
     * the result scaffolds turn on only the title.
     */
    val lambda2: @Composable () -> Unit = {
        ScreenScaffold(
            showImage = true,
            showTitle = true,
            content = lambda1,
        )
    }
}
