package com.telrofen.camera

/**
 * Holds fixed values used when classifying cameras; kept compile-time constant.
 */
object CameraConstants {
    // Horizontal view angle that separates narrow from wide cameras
    const val CAMERA_HORIZONTAL_VIEW_ANGLE_NARROW_WIDE_THRESHOLD = 60
}
