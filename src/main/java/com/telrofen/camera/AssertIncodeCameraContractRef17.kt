package com.telrofen.camera

/* Sets the minimum exposure compensation. */
private object AssertIncodeCameraContractRef17 : Function1<IncodeCamera<*>, Unit> {

    /**
     * Takes no value; the wrapper only calls setMinExposureCompensation.
     */
    override operator fun invoke(camera: IncodeCamera<*>) {
        camera.setMinExposureCompensation()
    }

}
