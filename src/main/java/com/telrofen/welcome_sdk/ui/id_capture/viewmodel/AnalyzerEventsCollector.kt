package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.onEach

/**
 * Collects the `IdTypeExtracted` events of the document analyzer. Builds the
 * decorator chain (`documentAnalyzerEvents -> idTypeExtracted filter -> IdTypeExtractedHandler -> IdTypeExtractedErrorHandler`)
 * and collects it.
 */
internal class AnalyzerEventsCollector(
    private val viewModel: IdCaptureViewModel,
    private val acceptedFlag: AtomicBoolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val eventsFlow = viewModel.documentAnalyzerEvents().buffer()

        // IdTypeExtracted pipeline
        val idTypeExtractedRaw = IdTypeExtractedFlow(eventsFlow)
            .onEach { IdTypeExtractedHandler(viewModel, acceptedFlag)(it) }
        // catch covers failures from upstream and from the onEach handler. Such failures end this
        // collection here instead of propagating.
        val idTypeExtractedFlow = idTypeExtractedRaw.catch { IdTypeExtractedErrorHandler()(this, it) }
        // Suspends until the flow completes. Each accepted event's 1500 ms delay runs inline
        // before the next event is handled.
        idTypeExtractedFlow.collect()
    }
}
