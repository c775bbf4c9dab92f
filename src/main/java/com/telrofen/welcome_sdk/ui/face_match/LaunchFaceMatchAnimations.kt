package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// Fades the scanner in and the other layer out at the same time; returns the job of the fade-out.
suspend fun LaunchFaceMatchAnimations(
    alphaScanner: Animatable<Float, AnimationVector1D>,
    animationDurationMillis: Int,
    alpha: Animatable<Float, AnimationVector1D>
): Job = coroutineScope {
    // Separate launches let both fades run at once; coroutineScope still suspends the caller until
    // both have finished.
    launch {
        alphaScanner.animateTo(
            1f, animationSpec = tween(
                animationDurationMillis,
                easing = LinearEasing
            )
        )
    }
    launch {
        // Same duration and easing as the scanner fade, so the two cross over in step.
        alpha.animateTo(
            0f, animationSpec = tween(
                animationDurationMillis,
                easing = LinearEasing
            )
        )
    }
}
