/*
 * A singleton event callback that accepts any DocumentCaptureUiEvent and discards it, with no
 * state change or side effect.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

private object ChooseSourceUiEventHandler : (DocumentCaptureUiEvent) -> Unit {
    private fun onUiEvent(event: DocumentCaptureUiEvent) {
    }

    override fun invoke(event: DocumentCaptureUiEvent) = onUiEvent(event)
}
