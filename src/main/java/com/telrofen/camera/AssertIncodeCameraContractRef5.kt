package com.telrofen.camera

import android.util.Size

/**
 * Function object returning the camera's analysis resolution, which is nullable and passed through
 * unchanged.
 */
private object AssertIncodeCameraContractRef5 : Function1<IncodeCamera<*>, Size?> {

    override operator fun invoke(camera: IncodeCamera<*>): Size? {
        return camera.getAnalysisResolution()
    }

}
