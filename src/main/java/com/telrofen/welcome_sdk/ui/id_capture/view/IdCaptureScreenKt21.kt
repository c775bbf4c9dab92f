/*
 * Wraps the event callback as a no-argument action that sends RetakeScanClicked on every call.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent

internal class IdCaptureScreenKt21(
    private val onEvent: (IdCaptureUiEvent) -> Unit,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        onEvent(IdCaptureUiEvent.RetakeScanClicked)
    }
}
