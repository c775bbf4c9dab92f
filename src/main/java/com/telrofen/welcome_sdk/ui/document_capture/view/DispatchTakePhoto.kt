/*
 * Adapts an event callback into a no-argument action; each call sends TakePhotoSelected to the
 * wrapped callback exactly once.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

private class DispatchTakePhoto(
    private val onEvent: (DocumentCaptureUiEvent) -> Unit
) : () -> Unit {
    override fun invoke() = dispatchTakePhoto()
    private fun dispatchTakePhoto() {
        onEvent(DocumentCaptureUiEvent.TakePhotoSelected)
    }
}
