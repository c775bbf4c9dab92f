/*
 * Logs any throwable that reaches an abort-event collector and does not rethrow it; its
 * receiver-lambda shape fits a Flow catch handler.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal val abortErrorLogger: suspend FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>.(Throwable) -> Unit = { throwable ->
    Logger.error(throwable, "Non-blur/glare abort collector failed")
}
