package com.telrofen.welcome_sdk.ui.camera.video_selfie

/** Where the face must lie in the frame, as shares (0..1) of its width and height. */
data class FacePositionConstraint(
    val minX: Float,
    val minY: Float,
    val maxX: Float,
    val maxY: Float,
)
