/*
 * Forwards each event, null included, only while the view model reports no manual capture.
 * isManualCapture is checked again for every event, so a mode switch takes effect at the next
 * emission.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ManualCaptureFilterCollector(
    private val downstream: FlowCollector<DocumentAnalysisEvent?>,
    private val viewModel: IdCaptureViewModel
) : FlowCollector<DocumentAnalysisEvent?> {

    override suspend fun emit(value: DocumentAnalysisEvent?) {
        // If manual capture flow is active, ignore auto feedback
        if (viewModel.isManualCapture()) return
        downstream.emit(value)
    }
}
