package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Emits the `_pickPdfEvent` one-shot to trigger the PDF picker.
 */
internal class PickPdfEventCollector(
    private val viewModel: IdCaptureModuleViewModel,
) {

    suspend fun runSuspend(scope: CoroutineScope) {
        // Unit carries no payload; the emission itself is the signal.
        viewModel._pickPdfEvent.emit(Unit)
    }
}
