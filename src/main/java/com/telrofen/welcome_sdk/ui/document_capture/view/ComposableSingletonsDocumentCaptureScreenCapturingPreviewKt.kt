package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/** Composable content for the capturing preview of the document capture screen. */
internal object ComposableSingletonsDocumentCaptureScreenCapturingPreviewKt {

    /**
     * Passes true where the default preview passes false, and runs with a BoxScope receiver because
     * IncodeScreen hosts it as content.
     */
    val lambda1: @Composable BoxScope.() -> Unit = {
        DocumentCaptureScreen(true, onEvent = {})
    }

    // Every screen option is left at its default; only the content is supplied.
    val lambda2: @Composable () -> Unit = {
        IncodeScreen(content = lambda1)
    }

    /**
     * Outermost layer: the dark theme wraps IncodeScreen, which wraps the screen.
     */
    val lambda3: @Composable () -> Unit = {
        IncodeTheme.IncodeComposeTheme(
            forcedDisplayMode = DisplayMode.DARK,
            content = lambda2
        )
    }
}
