/*
 * Singleton event handler that holds no state and ignores every event it receives.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent

internal object IdCaptureScreenKt25 : kotlin.jvm.functions.Function1<IdCaptureUiEvent, Unit> {
    override fun invoke(event: IdCaptureUiEvent) {}
}
