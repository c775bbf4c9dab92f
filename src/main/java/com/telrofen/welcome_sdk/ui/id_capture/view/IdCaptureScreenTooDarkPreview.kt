/*
 * Previews the capture screen in its too-dark error state with the library logo on.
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
fun PreviewIdCaptureScreenTooDarkConfigs() {

    // Rendered twice: on the default preview device and on a tablet.
    CaptureScreenContent(
        CaptureUiState.ErrorTooDark(CaptureUiState.default()),
        CaptureUIConfigs(
            showLibraryLogo = true,
        )
    )
}
