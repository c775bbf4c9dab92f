package com.telrofen.camera

/* @return The current exposure compensation index of the camera. */
private object AssertIncodeCameraContractRef19 : Function1<IncodeCamera<*>, Int> {

    /**
     * Returns the Int from getExposureCompensationIndex without any conversion.
     */
    override operator fun invoke(p1: IncodeCamera<*>): Int {
        return p1.getExposureCompensationIndex()
    }

}
