package com.telrofen.welcome_sdk.ui.selfie_capture

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * Centralized animation timing constants for selfie capture flow.
 */
internal object SelfieAnimationConfig {

    /** Main content overlay fade-in animation (180ms delayed by 330ms) */
    val capturingEnter = tween<Float>(
        durationMillis = 180,
        delayMillis = 330,
        easing = FastOutSlowInEasing
    )

    /** Main content overlay fade-out animation (400ms delayed by 250ms) */
    val capturingExitFade = tween<Float>(
        durationMillis = 400,
        delayMillis = 250,
        easing = FastOutLinearInEasing
    )

    /** Main content overlay scale-out animation (400ms delayed by 250ms) */
    val capturingExitScale = tween<Float>(
        durationMillis = 400,
        delayMillis = 250,
        easing = FastOutLinearInEasing
    )

    /** Processing enter animation (50ms) */
    val processingEnter = tween<Float>(
        durationMillis = 50,
        easing = LinearEasing
    )

    /** Processing exit animation (180ms) */
    val processingExit = tween<Float>(
        durationMillis = 180,
        easing = FastOutSlowInEasing
    )

    /** Processing screen enter animation (250ms delayed by 280ms) */
    val processingScreenEnter = tween<Float>(
        durationMillis = 250,
        delayMillis = 280,
        easing = FastOutSlowInEasing
    )

    /** Processing screen exit animation (180ms) */
    val processingScreenExit = tween<Float>(
        durationMillis = 180,
        easing = FastOutSlowInEasing
    )

    /** Face silhouette overlay fade-in animation (500ms) */
    val silhouetteOverlayFadeIn = tween<Float>(
        durationMillis = 500
    )

    /** Rotation animation (2250ms) */
    val rotationAnimation = tween<Float>(
        durationMillis = 2250,
        easing = LinearEasing
    )

    /** Error button fade-in animation (300ms) */
    val errorButtonFadeIn = tween<Float>(
        durationMillis = 300,
        easing = FastOutSlowInEasing
    )

    /** Feedback message enter animation */
    val feedbackFadeIn = tween<Float>(
        durationMillis = 180,
        easing = LinearEasing,
    )

    /** Feedback message exit animation */
    val feedbackFadeOut = tween<Float>(
        durationMillis = 250,
        easing = FastOutSlowInEasing,
    )

    /** Manual Capture button fade-in animation */
    val manualCaptureButtonFadeIn = tween<Float>(
        durationMillis = 100,
        easing = LinearEasing,
    )

    /** Manual Capture button fade-out animation */
    val manualCaptureButtonFadeOut = tween<Float>(
        durationMillis = 180,
        easing = FastOutSlowInEasing
    )
}
