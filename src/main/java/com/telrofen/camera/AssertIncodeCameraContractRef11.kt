package com.telrofen.camera

/**
 * Forwards a linear zoom value to the camera's setLinearZoom as a two-argument function object.
 */
private object AssertIncodeCameraContractRef11 : Function2<IncodeCamera<*>, Float, Unit> {

    override operator fun invoke(camera: IncodeCamera<*>, linearZoom: Float) {
        camera.setLinearZoom(linearZoom)
    }

}
