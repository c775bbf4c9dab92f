package com.telrofen.camera

/**
 * @return true if the exposure compensation is supported by the current camera.
 */
private object AssertIncodeCameraContractRef15 : Function1<IncodeCamera<*>, Boolean> {

    /**
     * Queried on every call; this wrapper keeps no copy of the flag.
     */
    override operator fun invoke(camera: IncodeCamera<*>): Boolean {
        return camera.isExposureCompensationSupported()
    }

}
