package com.telrofen.camera

/**
 * Wraps the camera's zoom support check as a one-argument function returning that Boolean.
 */
private object AssertIncodeCameraContractRef10 : Function1<IncodeCamera<*>, Boolean> {

    override operator fun invoke(camera: IncodeCamera<*>): Boolean {
        return camera.isZoomSupported()
    }

}
