/*
 * Maps the current capture state to HelpScreen, asking the view model on each call whether capture
 * is manual.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal class ShowHelpScreenMapper(private val model: IdCaptureViewModel) :
    Lambda<CaptureUiState>(1),
    (CaptureUiState) -> CaptureUiState {

    override fun invoke(state: CaptureUiState): CaptureUiState  {
        return map(state)
    }

    fun map(state: CaptureUiState): CaptureUiState {
        // Passes true when capture is not manual and false otherwise.
        return CaptureUiState.Companion.HelpScreen(
            state,
            !model.isManualCapture()
        )
    }
}
