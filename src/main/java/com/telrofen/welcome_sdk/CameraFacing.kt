/*
 * Maps each camera side to an integer code: front is 1, back is 0.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep

@Keep
enum class CameraFacing(val cameraFacing: Int) {
    FRONT(1), BACK(0)
}
