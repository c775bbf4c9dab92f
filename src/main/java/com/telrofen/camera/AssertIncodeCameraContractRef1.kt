/*
 * Exposes IncodeCamera.bind as a three-argument function object that attaches the camera to a
 * lifecycle owner and a preview view.
 */
package com.telrofen.camera

import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner


/* Bind camera with preview view. */
private object AssertIncodeCameraContractRef1 : Function3<IncodeCamera<*>, LifecycleOwner, PreviewView, Unit> {

    override operator fun invoke(camera: IncodeCamera<*>, owner: LifecycleOwner, previewView: PreviewView) {
        camera.bind(owner, previewView)
    }

}
