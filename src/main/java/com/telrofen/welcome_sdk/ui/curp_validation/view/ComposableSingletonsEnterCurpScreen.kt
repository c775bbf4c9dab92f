/*
 * Supplies a fixed enter-CURP rendering. lambda1 builds a CurpValidationUiState in the EnterCurp
 * screen state with the generate entry point shown, and passes it to EnterCurpScreen. lambda2
 * places lambda1 inside ScreenScaffold with image and title shown.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.ScreenScaffold
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationScreenState
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiState

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsEnterCurpScreenKt {
    /**
     * isEnterContinueEnabled is forced true with an empty paneTitle and no entered value; onEvent is a
     * no-op.
     */
    val lambda1: @Composable (ColumnScope) -> Unit = {
        EnterCurpScreen(
            state = CurpValidationUiState(
                screenState = CurpValidationScreenState.EnterCurp,
                paneTitle = "",
                isEnterContinueEnabled = true,
                showGenerateEntryPoint = true,
            ),
            onEvent = {},
        )
    }
    /**
     * Because lambda1 is read only when this lambda runs, the scaffold always shows the same enter
     * state built there.
     */
    val lambda2: @Composable () -> Unit = {
        ScreenScaffold(
            showImage = true,
            showTitle = true,
            content = lambda1,
        )
    }
}
