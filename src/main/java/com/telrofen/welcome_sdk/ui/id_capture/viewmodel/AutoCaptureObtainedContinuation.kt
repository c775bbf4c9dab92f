@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Carries the suspended state of handleAutoCaptureObtained between resumptions.
 */
internal class AutoCaptureObtainedContinuation(
    private val viewModel: IdCaptureViewModel,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored first so the re-entered handler reads the resumed value or failure from here.
        this.result = result
        // The sign bit marks that the suspended handler is being resumed.
        label = label or Int.MIN_VALUE
        // Re-enter the handler with this continuation; its argument comes back from the saved state.
        @Suppress("UNCHECKED_CAST")
        val handler = IdCaptureViewModel::handleAutoCaptureObtained as (IdCaptureViewModel, Any?, Continuation<Any?>) -> Any?
        return handler(viewModel, null, this)
    }

    /**
     * Resume point the handler reads and updates; starts at 0.
     */
    var label: Int = 0
    var result: Any? = null
}
