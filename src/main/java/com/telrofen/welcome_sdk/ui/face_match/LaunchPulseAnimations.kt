/*
 * Fades two Animatables up to full opacity at the same time, each with a linear tween of
 * animationDurationMillis, and suspends until both fades end.
 */
package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// Fades both layers in at the same time; returns the job of the second one.
suspend fun LaunchPulseAnimations(
    outerAlphaScanner: Animatable<Float, AnimationVector1D>,
    animationDurationMillis: Int,
    alpha: Animatable<Float, AnimationVector1D>
): Job = coroutineScope {
    // Separate launches make the two fades run in parallel, and coroutineScope resumes only after
    // both children finish.
    launch {
        outerAlphaScanner.animateTo(
            1f, animationSpec = tween(
                animationDurationMillis,
                easing = LinearEasing
            )
        )
    }
    launch {
        // The tween moves from alpha's current value to 1f, so the full duration is used however
        // close it already is.
        alpha.animateTo(
            1f, animationSpec = tween(
                animationDurationMillis,
                easing = LinearEasing
            )
        )
    }
}
