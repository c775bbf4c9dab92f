package com.telrofen.camera

/* Hide camera. */
private object AssertIncodeCameraContractRef7 : Function1<IncodeCamera<*>, Unit> {

    /**
     * Counterpart of the show wrapper; this object only forwards to hide.
     */
    override operator fun invoke(camera: IncodeCamera<*>) {
        camera.hide()
    }

}
