package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

/**
 * Error sink for the `catch` operator of the `IdTypeExtracted` flow. Logs the
 * throwable and swallows it.
 */
internal class IdTypeExtractedErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        throwable: Throwable,
    ) {
        // The throwable is logged and not rethrown, so the flow completes normally after a
        // failure.
        Logger.error(throwable, "IdTypeExtracted collector failed")
    }
}
