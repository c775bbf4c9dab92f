package com.telrofen.camera

/* Sets the maximum exposure compensation. */
private object AssertIncodeCameraContractRef18 : Function1<IncodeCamera<*>, Unit> {

    /**
     * Takes no value; the wrapper only calls setMaxExposureCompensation.
     */
    override operator fun invoke(camera: IncodeCamera<*>) {
        camera.setMaxExposureCompensation()
    }

}
