package com.telrofen.camera

/**
 * Function object that resets the camera's zoom and returns the Boolean from resetCameraZoom.
 */
private object AssertIncodeCameraContractRef14 : Function1<IncodeCamera<*>, Boolean> {

    override operator fun invoke(camera: IncodeCamera<*>): Boolean {
        return camera.resetCameraZoom()
    }

}
