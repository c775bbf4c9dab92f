/*
 * Collector that republishes each effect it receives into the view model's _baseEffects and
 * suspends for as long as that emit does.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.common.BaseEffect
import kotlinx.coroutines.flow.FlowCollector

internal class EffectEmitter(
    private val viewModel: IdCaptureViewModel
) : FlowCollector<BaseEffect> {

    override suspend fun emit(value: BaseEffect) {
        emitEffect(value)
    }

    suspend fun emitEffect(effect: BaseEffect) {
        viewModel._baseEffects.emit(effect)
    }
}
