package com.telrofen.camera

/* @return true if the camera supports video use cases when another use case is bound to the camera. */
private object AssertIncodeCameraContractRef21 : Function1<IncodeCamera<*>, Boolean> {

    /**
     * Evaluated on each call; this wrapper keeps no earlier answer.
     */
    override operator fun invoke(camera: IncodeCamera<*>): Boolean {
        return camera.isVideoCaptureSupportedWithOtherUseCases()
    }

}
