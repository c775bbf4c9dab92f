/*
 * Renders the document capture screen inside the SDK's Compose theme, wiring it to the host
 * activity's two view models and its screen configuration.
 */
package com.telrofen.welcome_sdk.ui.document_capture

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.document_capture.view.DocumentCaptureModuleScreen

class ThemedContent(
    private val hostActivity: DocumentCaptureActivity
) {

    @Composable
    fun renderTheme() {
        IncodeTheme.IncodeComposeTheme {
            // These activity properties are read again on each recomposition, not cached here.
            DocumentCaptureModuleScreen(
                hostActivity.viewModel,
                hostActivity.permissionViewModel,
                hostActivity.moduleScreenConfig()
            )
        }
    }
}
