/*
 * Pipes each effect from a shared flow into the view model's _baseEffects through a
 * BaseEffectEmitter.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.ui.common.BaseEffect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

@Suppress("UNCHECKED_CAST")
internal class EffectCollectingCoroutine<T : BaseEffect>(
    private val flow: SharedFlow<T>,
    private val model: SelfieCaptureViewModel,
) {

    /**
     * Collecting a SharedFlow never completes normally, so this call suspends until its coroutine
     * is cancelled.
     */
    suspend fun runInScope(scope: CoroutineScope) {
        flow.collect(BaseEffectEmitter(model))
    }
}
