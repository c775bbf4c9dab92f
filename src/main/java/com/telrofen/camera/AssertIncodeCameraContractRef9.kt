package com.telrofen.camera

/* Toggle Flash/Torch. */
private object AssertIncodeCameraContractRef9 : Function1<IncodeCamera<*>, Unit> {

    /**
     * Takes no target state; the wrapper only forwards to toggleTorch.
     */
    override operator fun invoke(camera: IncodeCamera<*>) {
        camera.toggleTorch()
    }

}
