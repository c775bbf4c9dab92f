/*
 * Function object that takes no arguments; each invoke sends
 * InitIdCaptureUiEvent.ScanIdFromUploadError to the callback given at construction, once per call.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent

internal class ScanIdFromUploadErrorLambda(
  private val onScanCallback: (InitIdCaptureUiEvent) -> Unit
) : () -> Unit {

  override fun invoke() {
    handleScanError()
  }

  private fun handleScanError() {
    onScanCallback(InitIdCaptureUiEvent.ScanIdFromUploadError)
  }
}
