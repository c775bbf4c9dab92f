package com.telrofen.camera

/**
 * Passes a zoom ratio to the camera and returns the Boolean that setZoomRatio reports.
 */
private object AssertIncodeCameraContractRef12 : Function2<IncodeCamera<*>, Float, Boolean> {

    override operator fun invoke(camera: IncodeCamera<*>, ratio: Float): Boolean {
        return camera.setZoomRatio(ratio)
    }

}
