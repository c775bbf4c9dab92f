/*
 * Previews the barcode capture tutorial screen, called with no arguments at all.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewCaptureBarcodeTutorialScreenConfigs() {
    CaptureBarcodeTutorialScreen(
    )
}
