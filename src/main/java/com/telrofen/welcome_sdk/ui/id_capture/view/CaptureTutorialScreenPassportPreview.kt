/*
 * Previews the capture tutorial for a passport, with type as the only argument passed.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.modules.IdScan

@Preview
@Composable
fun PreviewCaptureTutorialScreenPassportConfigs() {
    CaptureTutorialScreen(
        type = IdScan.IdType.PASSPORT
    )
}
