/*
 * Adapts the camera's frame callback into a plain function: each ImageProxy passed to invoke goes
 * unchanged to the capturer's onCameraFrame.
 */
package com.telrofen.welcome_sdk.ui.common

import androidx.camera.core.ImageProxy
import com.telrofen.welcome_sdk.ui.camera.CameraXVideoCapturer

internal class CameraFrameHandler(
    private val receiver: CameraXVideoCapturer,
) : Function1<ImageProxy, Unit> {
    override fun invoke(frame: ImageProxy) {
        handleFrame(frame)
    }

    fun handleFrame(frame: ImageProxy) {
        receiver.onCameraFrame(frame)
    }
}
