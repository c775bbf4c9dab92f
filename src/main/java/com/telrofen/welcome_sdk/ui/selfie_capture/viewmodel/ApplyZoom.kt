/*
 * Camera action that sets the given camera's zoom ratio to a fixed 3.0.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.camera.IncodeCamera

internal object ApplyZoom : (IncodeCamera<*>) -> Unit {
    override fun invoke(camera: IncodeCamera<*>) {
        camera.setZoomRatio(3.0f)
    }
}
