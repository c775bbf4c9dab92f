/*
 * Builds the default preview: the capture screen, given false and an event handler that ignores
 * every event, shown inside the theme with dark display mode forced.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/** Composable content for the default preview of the document capture screen. */
internal object ComposableSingletonsDocumentCaptureScreenDefaultPreviewKt {

    /**
     * Unlike the capturing preview, this passes false and is not hosted in an IncodeScreen.
     */
    val lambda1: @Composable () -> Unit = {
        DocumentCaptureScreen(false, onEvent = {})
    }

    val lambda2: @Composable () -> Unit = {
        IncodeTheme.IncodeComposeTheme(
            forcedDisplayMode = DisplayMode.DARK,
            content = lambda1
        )
    }
}
