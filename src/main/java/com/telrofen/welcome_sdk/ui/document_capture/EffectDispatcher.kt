/*
 * Collects the host activity's view-model effects and passes each one to the activity's effect
 * handler.
 */
package com.telrofen.welcome_sdk.ui.document_capture

import kotlinx.coroutines.CoroutineScope

class EffectDispatcher(
    private val hostActivity: DocumentCaptureActivity
) {

    suspend fun invokeOnScope(scope: CoroutineScope) {
        hostActivity.viewModel.effects.collect(hostActivity::handleEffect)
    }
}
