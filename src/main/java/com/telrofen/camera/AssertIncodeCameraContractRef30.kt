package com.telrofen.camera

/**
 * Reads and writes the exposure compensation state of the camera.
 */
private object AssertIncodeCameraContractRef30 : Function1<IncodeCamera<*>, IncodeCamera.ExposureCompensationState> {

    override operator fun invoke(p1: IncodeCamera<*>): IncodeCamera.ExposureCompensationState {
        return p1.exposureCompensationState
    }

    /**
     * Setter half of the pair: assigns exposureCompensationState with no check here.
     */
    fun set(p1: IncodeCamera<*>, p2: IncodeCamera.ExposureCompensationState) {
        p1.exposureCompensationState = p2
    }

}
