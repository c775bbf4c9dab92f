/*
 * A callback that writes each currentDocDimension it receives into progressState, overwriting the
 * previous value. It never reads zoneDimension.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.MutableFloatState

private class FillTheFrameHintYLambda(
    private val progressState: MutableFloatState,
) : (Float, Float) -> Unit {
    override fun invoke(
        currentDocDimension: Float,
        zoneDimension: Float,
    ) {
        progressState.floatValue = currentDocDimension
    }
}
