package com.telrofen.camera

/**
 * Function object that asks the camera to zoom to its maximum and returns the resulting Boolean.
 */
private object AssertIncodeCameraContractRef13 : Function1<IncodeCamera<*>, Boolean> {

    override operator fun invoke(camera: IncodeCamera<*>): Boolean {
        return camera.zoomCameraToMax()
    }

}
