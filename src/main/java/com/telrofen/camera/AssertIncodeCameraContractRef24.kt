package com.telrofen.camera

import kotlinx.coroutines.flow.StateFlow

/* @return the [StateFlow] of camera state. */
private object AssertIncodeCameraContractRef24 : Function1<IncodeCamera<*>, StateFlow<*>> {

    /**
     * Star-projected StateFlow: readers get values typed Any? and must cast.
     */
    override operator fun invoke(camera: IncodeCamera<*>): StateFlow<*> {
        return camera.cameraState
    }

}
