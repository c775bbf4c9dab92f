/*
 * A DisposableEffect result that sends CameraUnbound through the supplied onEvent callback when
 * the effect leaves composition or its keys change.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.DisposableEffectResult
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

internal class DocumentCaptureScreenKt5_1(
    private val onEvent: (DocumentCaptureUiEvent) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        onEvent(DocumentCaptureUiEvent.CameraUnbound)
    }
}
