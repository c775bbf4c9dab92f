/*
 * Collector wrapper that drops camera NotInitialized states and passes every other value on to the
 * downstream collector, in order.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.camera.IncodeCameraState

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class NotInitializedFilter<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value !is IncodeCameraState.NotInitialized) {
            downstream.emit(value)
        }
    }
}
