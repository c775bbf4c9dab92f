/*
 * Zooms to the maximum ratio and waits for it; a null zoom state throws.
 */
package com.telrofen.camera

private typealias ZoomCameraToMaxLambda = (IncodeCamera.InstanceHolder) -> Void?

private val ZOOM_CAMERA_TO_MAX_LAMBDA: ZoomCameraToMaxLambda = {
    it.cameraControl.setZoomRatio(it.cameraInfo.zoomState.value!!.maxZoomRatio)
        .get()
}
