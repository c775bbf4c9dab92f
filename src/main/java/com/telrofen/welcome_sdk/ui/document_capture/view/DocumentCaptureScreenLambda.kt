/*
 * Supplies a shared DocumentCaptureUiEvent handler whose invoke forwards to onEvent, which ignores
 * every event.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

internal object DocumentCaptureScreenLambda : (DocumentCaptureUiEvent) -> Unit {
    override fun invoke(event: DocumentCaptureUiEvent) = onEvent(event)

    fun onEvent(event: DocumentCaptureUiEvent) {
        Unit
    }
}
