/*
 * Previews the capture screen in its wrong-side error for the back of the ID, with the library
 * logo on.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Composable
@Preview
@Preview(device = Devices.TABLET)
fun PreviewIdCaptureScreenWrongIdSideBackConfigs() {
    // Rendered on the default device and on a tablet.
    CaptureScreenContent(
        CaptureUiState.ErrorWrongIdSideBack(CaptureUiState.default()),
        CaptureUIConfigs(
            showLibraryLogo = true,
        )
    )
}
