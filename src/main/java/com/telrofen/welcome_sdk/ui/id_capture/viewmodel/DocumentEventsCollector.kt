/*
 * Builds and collects the realtime document feedback pipeline, so launchCollection suspends for as
 * long as the analyzer flow keeps running. Exceptions from any stage are logged by catch rather
 * than propagated to the caller.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import logging.Logger as Logger2

internal class DocumentEventsCollector(
    private val viewModel: IdCaptureViewModel,
    private val handledFlag: AtomicBoolean
) {

    suspend fun launchCollection(scope: CoroutineScope) {

        val rawEvents = viewModel.documentAnalyzerEvents()

        // Order matters: debouncing runs first, then the help-dialog filter, then the
        // manual-capture filter. For each event that gets through, mapLatest cancels any
        // unfinished DocumentAnalysisDebounceLambda call.
        DocumentEventFlow(
            upstream = rawEvents,
            handledFlag = handledFlag
        ).let { debouncedEvents ->

            HelpDialogFilterFlow(
                upstream = debouncedEvents,
                viewModel = viewModel
            ).let { filteredByHelp ->

                ManualCaptureFilterFlow(
                    upstream = filteredByHelp,
                    viewModel = viewModel
                ).mapLatest(
                    DocumentAnalysisDebounceLambda(
                        model = viewModel
                    )
                ).catch { error ->
                    Logger2.log(error, "Realtime feedback debouncer collector failed")
                }.collect()
            }
        }
    }

}
