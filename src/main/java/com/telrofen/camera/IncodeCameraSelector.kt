/*
 * Maps the front or back choice onto CameraX's default front or back camera selector, which the
 * camera binds with.
 */
package com.telrofen.camera

import androidx.camera.core.CameraSelector

/**
 * Which camera to open.
 */
data class IncodeCameraSelector(val facing: Facing) {

    enum class Facing { FRONT, BACK }

    fun toCameraSelector(): CameraSelector =
        if (facing == Facing.FRONT) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
}
