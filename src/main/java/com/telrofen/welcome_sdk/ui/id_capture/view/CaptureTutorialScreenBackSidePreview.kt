package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewCaptureTutorialScreenBackSideConfigs() {
    // Only backSide is set; all other parameters fall back to their defaults.
    CaptureTutorialScreen(
        backSide = true
    )
}
