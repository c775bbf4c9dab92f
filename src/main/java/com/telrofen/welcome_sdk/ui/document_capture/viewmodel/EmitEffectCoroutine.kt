/*
 * Publishes one capture effect through the view model's effect stream.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureEffect
import kotlinx.coroutines.CoroutineScope

internal class EmitEffectCoroutine(
    private val viewModel: DocumentCaptureViewModel,
    private val effect: DocumentCaptureEffect
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The call suspends for as long as the stream's emit does.
        viewModel._effects.emit(effect)
    }
}
