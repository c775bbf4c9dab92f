package com.telrofen.welcome_sdk.ui.selfie_capture.state

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/**
 * The circular selfie guide on screen, in pixels: its radius ([size]) and [center], and the
 * framed area around it ([width], [top], [end]).
 */
data class CameraPreviewParams(
    val size: Float,
    val center: Offset,
    val width: Float,
    val top: Float,
    val end: Float,
) {
    /** The square that holds the guide circle. */
    fun toGuidelineRect(): Rect = Rect(center = center, radius = size)
}
