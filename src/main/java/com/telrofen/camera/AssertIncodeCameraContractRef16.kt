package com.telrofen.camera

/**
 * Forwards an integer exposure value to the camera's setExposure as a two-argument function
 * object.
 */
private object AssertIncodeCameraContractRef16 : Function2<IncodeCamera<*>, Int, Unit> {

    override operator fun invoke(camera: IncodeCamera<*>, exposure: Int) {
        camera.setExposure(exposure)
    }

}
