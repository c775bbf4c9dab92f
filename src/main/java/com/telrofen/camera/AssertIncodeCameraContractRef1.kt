package com.telrofen.camera

import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner


/* Bind camera with preview view. */
private object AssertIncodeCameraContractRef1 : Function3<IncodeCamera<*>, LifecycleOwner, PreviewView, Unit> {

    override operator fun invoke(p1: IncodeCamera<*>, p2: LifecycleOwner, p3: PreviewView) {
        p1.bind(p2, p3)
    }

}
