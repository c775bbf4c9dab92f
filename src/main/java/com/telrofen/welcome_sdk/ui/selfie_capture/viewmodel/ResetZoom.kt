/*
 * Camera action that calls resetCameraZoom on the given camera, the counterpart to ApplyZoom.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.camera.IncodeCamera

internal object ResetZoom: (IncodeCamera<*>) -> Unit  {
    override fun invoke(camera: IncodeCamera<*>) {
        camera.resetCameraZoom()
    }
}
