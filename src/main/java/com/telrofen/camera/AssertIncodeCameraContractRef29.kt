package com.telrofen.camera

import androidx.camera.core.Preview

/**
 * @return current [Preview].
 */
private object AssertIncodeCameraContractRef29 : Function1<IncodeCamera<*>, Preview> {

    /**
     * Reads imagePreview on every call; this wrapper caches nothing itself.
     */
    override operator fun invoke(camera: IncodeCamera<*>): Preview {
        return camera.imagePreview
    }

}
