package com.telrofen.camera

/* @return The current exposure compensation index of the camera. */
private object AssertIncodeCameraContractRef19 : Function1<IncodeCamera<*>, Int> {

    /**
     * Returns the Int from getExposureCompensationIndex without any conversion.
     */
    override operator fun invoke(camera: IncodeCamera<*>): Int {
        return camera.getExposureCompensationIndex()
    }

}
