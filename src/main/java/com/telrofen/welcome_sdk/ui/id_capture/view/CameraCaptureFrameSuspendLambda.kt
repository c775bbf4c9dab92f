/*
 * Animates a float Animatable toward frameRect.h() using the supplied AnimationSpec, and writes
 * each frame's value into frameState so that Compose code reading that state follows the
 * animation.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

private class CameraCaptureFrameSuspendLambda(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val frameRect: androidx.compose.ui.geometry.Rect,
    private val progressState: AnimationSpec<Float>,
    private val frameState: MutableFloatState,
) {
    suspend fun invokeWithContinuation(scope: CoroutineScope) {
        // animateTo suspends until the target is reached. If the animation is interrupted, it
        // throws CancellationException, and frameState keeps the last value written.
        animatable.animateTo(
            targetValue = frameRect.h(),
            animationSpec = progressState,
        ) {
            frameState.floatValue = value
        }
    }
}
