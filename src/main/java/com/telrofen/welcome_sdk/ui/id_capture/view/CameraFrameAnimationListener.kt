/*
 * A reusable callback that copies an Animatable's current value into frameProgress, so the shared
 * state matches the animation each time the callback runs.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState

private class CameraFrameAnimationListener(
    private val frameProgress: MutableFloatState,
) : (Animatable<Float, AnimationVector1D>) -> Unit {
    override fun invoke(value: Animatable<Float, AnimationVector1D>) {
        frameProgress.floatValue = value.value
    }
}
