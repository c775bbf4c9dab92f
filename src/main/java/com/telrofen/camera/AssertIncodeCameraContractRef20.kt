package com.telrofen.camera

/* @return true if camera is initialized. */
private object AssertIncodeCameraContractRef20 : Function1<IncodeCamera<*>, Boolean> {

    /**
     * Reads the state on each call; this object stores nothing.
     */
    override operator fun invoke(camera: IncodeCamera<*>): Boolean {
        return camera.isInitialized()
    }

}
