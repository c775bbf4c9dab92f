/*
 * Singleton handler that accepts any InitIdCaptureUiEvent and does nothing with it; invoke only
 * calls an empty extension.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent

internal object UploadErrorEventLambda : Function1<InitIdCaptureUiEvent, Unit> {
  override fun invoke(event: InitIdCaptureUiEvent) {
    event.onUploadError()
  }

  private fun InitIdCaptureUiEvent.onUploadError() {
    // Events are ignored.
  }
}
