package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import kotlin.jvm.internal.Lambda

/**
 * Called on each animation frame with the animatable, copying its value into alphaState.
 */
internal class AnimateAlphaUpdateListener(
    private val alphaState: MutableFloatState,
) : Lambda<Unit>(1), Function1<Animatable<Float, AnimationVector1D>, Unit> {
    companion object {
        @JvmStatic
        private var phaseCounter = 1

        @JvmStatic
        private var phaseBase = 0
    }

    /**
     * Writes event.value into alphaState. phaseCounter stays within 0..127 because of the mod 128.
     */
    fun onAnimationUpdate(event: Animatable<Float, AnimationVector1D>) {
        val i2 = phaseBase + 61
        phaseCounter = i2 % 128
        if (i2 % 2 == 0) {
            alphaState.floatValue = event.value
            throw NullPointerException()
        }
        alphaState.floatValue = event.value
    }

    override fun invoke(event: Animatable<Float, AnimationVector1D>) {
        val i2 = phaseCounter + 23
        phaseBase = i2 % 128
        val i3 = i2 % 2
        onAnimationUpdate(event)
        if (i3 != 0) throw NullPointerException()
    }
}
