/*
 * Copies every effect from the given flow into the view model through EffectEmitter, suspending
 * until the source flow completes.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.common.BaseEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class EffectsCollector(
    private val viewModel: IdCaptureViewModel,
    private val effectFlow: Flow<BaseEffect>
) {

    suspend fun collectEffects(scope: CoroutineScope) {
        effectFlow.collect(EffectEmitter(viewModel))
    }
}
