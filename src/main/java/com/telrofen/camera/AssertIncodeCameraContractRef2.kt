/*
 * Function object that starts the camera with the given Config by delegating to startCamera.
 */
package com.telrofen.camera

/* Opens camera with passed config. */
private object AssertIncodeCameraContractRef2 : Function2<IncodeCamera<*>, IncodeCamera.Config, Unit> {

    override operator fun invoke(camera: IncodeCamera<*>, config: IncodeCamera.Config) {
        camera.startCamera(config)
    }

}
