package com.telrofen.camera

import android.util.Size

/**
 * Function object returning the camera's preview resolution, which is nullable and passed through
 * unchanged.
 */
private object AssertIncodeCameraContractRef4 : Function1<IncodeCamera<*>, Size?> {

    override operator fun invoke(camera: IncodeCamera<*>): Size? {
        return camera.getPreviewResolution()
    }

}
