/*
 * Renders the CURP validation flow inside one IncodeScreen, choosing the body from
 * state.screenState and deriving any back event from that same state. The derived back action
 * serves both the system back press and the header action button, and both dispatch through
 * onEvent. The header shows only when paneEnabled, and its back click goes to onBack instead.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeViews
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationScreenState
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiEvent
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiState

@Composable
fun CurpValidationScreen(
    state: CurpValidationUiState,
    paneEnabled: Boolean,
    onEvent: (CurpValidationUiEvent) -> Unit,
    onBack: (() -> Unit)?,
) {
    // Wrapping the event in a lambda turns a missing event into a null action, which both disables
    // BackHandler and is passed as null for onActionClick.
    val backAction = mapBackActionForScreenState(state.screenState)?.let { event ->
        { onEvent(event) }
    }

    BackHandler(enabled = backAction != null) {
        backAction?.invoke()
    }

    IncodeScreen(
        modifier = Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight),
        title = state.paneTitle,
        showHeader = paneEnabled,
        onBackClick = onBack,
        onActionClick = backAction,
    ) {
        // Binding screenState to a val lets the Result branch smart-cast and read its variant.
        when (val screenState = state.screenState) {
            CurpValidationScreenState.EnterCurp -> EnterCurpScreen(
                state = state,
                onEvent = onEvent,
            )

            // The two in-progress states show a processing view that receives no onEvent.
            CurpValidationScreenState.ValidatingCurp -> IncodeViews.ProcessingScreen(
                title = R.string.onboard_sdk_curp_validation_in_progress,
            )

            CurpValidationScreenState.GenerateCurp -> GenerateCurpScreen(
                state = state,
                onEvent = onEvent,
            )

            CurpValidationScreenState.GeneratingCurp -> IncodeViews.ProcessingScreen(
                title = R.string.onboard_sdk_curp_generating_in_progress,
            )

            CurpValidationScreenState.ConfirmGeneratedCurp -> ConfirmGeneratedCurpScreen(
                generatedCurp = state.generatedCurp,
                onEvent = onEvent,
            )

            is CurpValidationScreenState.Result -> CurpResultScreen(
                variant = screenState.variant,
                onEvent = onEvent,
            )

            else -> Unit
        }
    }
}

// Only the generate and confirm steps intercept the system back press.
fun mapBackActionForScreenState(
    screenState: CurpValidationScreenState,
): CurpValidationUiEvent? {
    // For example, EnterCurp returns null, so no back handling is installed for it.
    return when (screenState) {
        CurpValidationScreenState.GenerateCurp -> CurpValidationUiEvent.GenerateBackClicked
        CurpValidationScreenState.ConfirmGeneratedCurp -> CurpValidationUiEvent.ConfirmGeneratedBackClicked
        else -> null
    }
}
