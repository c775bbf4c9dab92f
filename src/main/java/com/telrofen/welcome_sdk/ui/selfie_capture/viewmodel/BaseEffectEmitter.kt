/*
 * Collector that forwards each received effect, unchanged, into the given view model's
 * _baseEffects flow.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.ui.common.BaseEffect

import kotlinx.coroutines.flow.FlowCollector

internal class BaseEffectEmitter(private val model: SelfieCaptureViewModel) : FlowCollector<BaseEffect> {
    override suspend fun emit(value: BaseEffect) {
        model._baseEffects.emit(value)
    }
}
