package com.telrofen.camera

/**
 * Reads and writes the exposure compensation state of the camera.
 */
private object AssertIncodeCameraContractRef30 : Function1<IncodeCamera<*>, IncodeCamera.ExposureCompensationState> {

    override operator fun invoke(camera: IncodeCamera<*>): IncodeCamera.ExposureCompensationState {
        return camera.exposureCompensationState
    }

    /**
     * Setter half of the pair: assigns exposureCompensationState with no check here.
     */
    fun set(camera: IncodeCamera<*>, state: IncodeCamera.ExposureCompensationState) {
        camera.exposureCompensationState = state
    }

}
