/*
 * Wraps each collection of the upstream in a new ManualCaptureFilterCollector, so analyzer
 * feedback stops reaching downstream while manual capture is active; every collect call builds its
 * own collector.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ManualCaptureFilterFlow(
    private val upstream: Flow<DocumentAnalysisEvent?>,
    private val viewModel: IdCaptureViewModel
) : Flow<DocumentAnalysisEvent?> {

    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent?>) {
        upstream.collect(
            ManualCaptureFilterCollector(
                collector,
                viewModel
            )
        )
    }
}
