/*
 * Function-style mapper that turns a capture UI state into CloseHelpScreen, wrapping the previous
 * state together with a bottom button chosen from the view model's manual-capture check.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal class ManualCaptureStateMapper(
    private val viewModel: IdCaptureViewModel
) : Function1<CaptureUiState, CaptureUiState> {

    override operator fun invoke(state: CaptureUiState): CaptureUiState {
        return applyManualCaptureButton(state)
    }

    fun applyManualCaptureButton(state: CaptureUiState): CaptureUiState {
        // Null means no bottom button: with manual capture off, the result is
        // CloseHelpScreen(state, null).
        var button: CaptureUiState.BottomButton? = null
        if (viewModel.isManualCapture()) {
            button = CaptureUiState.BottomButton.ManualCapture
        }
        return CaptureUiState.CloseHelpScreen(state, button)
    }
}
