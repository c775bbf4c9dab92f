/*
 * Sets the zoom ratio back to 1 and blocks until that finishes.
 */
package com.telrofen.camera

private typealias ResetCameraZoomLambda = (IncodeCamera.InstanceHolder) -> Void?

private val RESET_CAMERA_ZOOM_LAMBDA: ResetCameraZoomLambda = {
    it.cameraControl.setZoomRatio(1f).get()
}
