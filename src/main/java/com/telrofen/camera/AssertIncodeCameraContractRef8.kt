package com.telrofen.camera

/* Show camera. */
private object AssertIncodeCameraContractRef8 : Function1<IncodeCamera<*>, Unit> {

    /**
     * Counterpart of the hide wrapper; this object only forwards to show.
     */
    override operator fun invoke(camera: IncodeCamera<*>) {
        camera.show()
    }

}
