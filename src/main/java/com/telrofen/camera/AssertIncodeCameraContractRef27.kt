package com.telrofen.camera

/**
 * Function object returning the camera's config property, the same Config type startCamera takes.
 */
private object AssertIncodeCameraContractRef27 : Function1<IncodeCamera<*>, IncodeCamera.Config> {

    override operator fun invoke(camera: IncodeCamera<*>): IncodeCamera.Config {
        return camera.config
    }

}
