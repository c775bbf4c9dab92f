/*
 * Suspends for 530 ms, then animates the given alpha to fully opaque with the shared error-button
 * fade-in spec.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieAnimationConfig
import kotlinx.coroutines.delay

// Waits briefly, then fades the error button in.
internal suspend fun ErrorFadeInCoroutine(alpha: Animatable<Float, AnimationVector1D>) {
    // Delay is cancellable, so if the coroutine is cancelled here the alpha is never changed.
    delay(530L)
    // The animation starts from the alpha's current value, so a start value of 0f gives a full
    // fade.
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = SelfieAnimationConfig.errorButtonFadeIn,
    )
}
