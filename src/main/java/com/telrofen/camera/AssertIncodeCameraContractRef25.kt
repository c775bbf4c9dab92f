package com.telrofen.camera

import kotlinx.coroutines.flow.Flow

/* @return the [Flow] of analysis events. */
private object AssertIncodeCameraContractRef25 : Function1<IncodeCamera<*>, Flow<*>> {

    /**
     * Element type is star-projected, so collected values arrive as Any?.
     */
    override operator fun invoke(camera: IncodeCamera<*>): Flow<*> {
        return camera.analysisEvents
    }

}
