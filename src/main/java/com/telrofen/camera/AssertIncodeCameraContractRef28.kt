package com.telrofen.camera

import androidx.camera.view.PreviewView

/**
 * @return current [PreviewView].
 */
private object AssertIncodeCameraContractRef28 : Function1<IncodeCamera<*>, PreviewView> {

    /**
     * Reads previewView on every call; this wrapper caches nothing itself.
     */
    override operator fun invoke(camera: IncodeCamera<*>): PreviewView {
        return camera.previewView
    }

}
