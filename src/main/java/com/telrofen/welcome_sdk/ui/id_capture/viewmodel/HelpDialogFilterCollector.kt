/*
 * Drops every event, null included, while the view model state shows the help dialog, and forwards
 * it unchanged otherwise; the state is read afresh for each event.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

internal class HelpDialogFilterCollector(
    private val downstream: FlowCollector<DocumentAnalysisEvent?>,
    private val viewModel: IdCaptureViewModel
) : FlowCollector<DocumentAnalysisEvent?> {

    override suspend fun emit(value: DocumentAnalysisEvent?) {
        // block feedback while help dialog is visible
        if (viewModel.state.value.showHelpDialog) return
        downstream.emit(value)
    }
}
