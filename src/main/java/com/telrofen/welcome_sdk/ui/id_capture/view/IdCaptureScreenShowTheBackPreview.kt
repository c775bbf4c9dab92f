/*
 * Renders the capture screen content in the state that asks for the back of the ID, with
 * instruction text on.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Composable
fun PreviewIdCaptureScreenShowTheBackConfigs() {
    // ShowTheBackOfYourId takes only the state it follows, here default().
    CaptureScreenContent(
        captureUIState = CaptureUiState.ShowTheBackOfYourId(
            previous = CaptureUiState.default(),
        ),
        captureUIConfigs = CaptureUIConfigs(
            includeInstructionText = true,
        ),
    )
}
