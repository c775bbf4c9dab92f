package com.telrofen.camera

/* 'Closes' camera. */
private object AssertIncodeCameraContractRef3 : Function1<IncodeCamera<*>, Unit> {

    /**
     * Maps the "close" action onto destroy and returns nothing to callers.
     */
    override operator fun invoke(camera: IncodeCamera<*>) {
        camera.destroy()
    }

}
