/*
 * Camera lifecycle states: not set up, set up with camera info and an optional resolution, or
 * failed.
 */
package com.telrofen.camera

import android.util.Size
import androidx.annotation.Keep
import androidx.camera.core.CameraInfo

@Keep
sealed class IncodeCameraState {

    class NotInitialized : IncodeCameraState()

    class Initialized(val cameraInfo: CameraInfo, val resolution: Size?) : IncodeCameraState()

    class Error(val exception: Throwable?) : IncodeCameraState()
}
