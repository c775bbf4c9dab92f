/*
 * Runs an alpha animation as a suspending call. runSuspend gets its target from captureState
 * through o() and animates the Animatable with the stored spec. An AnimateAlphaUpdateListener
 * copies each frame's value into alphaState, and the counters change only after animateTo returns.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.geometry.Rect
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

/**
 * Animates [animatable] towards the target taken from [captureState],
 * forwarding each update to [alphaState].
 */
internal class AnimateAlphaEffect(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val captureState: Rect,
    private val animationSpec: AnimationSpec<Float>,
    private val alphaState: MutableFloatState,
) {
    suspend fun runSuspend(scope: CoroutineScope) {
        val f10 = this.captureState.o()
        val o2 = AnimateAlphaUpdateListener(alphaState = this.alphaState)
        this.animatable.animateTo(targetValue = f10, animationSpec = this.animationSpec, block = o2)
        // The counters are shared by all instances and stay in 0..127. Starting from 0 and 1, one
        // call gives phaseBase 87 and phaseCounter (87 + 125) % 128 = 84.
        phaseBase = (phaseCounter + 87) % 128
        phaseCounter = (phaseBase + 125) % 128
    }

    companion object {
        @JvmStatic
        private var phaseCounter = 0

        @JvmStatic
        private var phaseBase = 1
    }
}
