package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Runs block with the caller's scope as receiver. Failures still propagate after the flag resets.
 */
internal class UploadGuardCoroutine(
    private val block: suspend CoroutineScope.() -> Unit,
    private val viewModel: DocumentCaptureViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The in-flight flag is cleared whether the block completes or fails.
        try {
            scope.block()
        } finally {
            viewModel.uploadInFlight.set(false)
        }
    }
}
