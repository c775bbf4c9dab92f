package com.telrofen.camera

import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import functions.ComposableFunction3

/* Bind camera with preview view. */
private object AssertIncodeCameraContractRef1 : ComposableFunction3<IncodeCamera<*>, LifecycleOwner, PreviewView, Unit> {

    override operator fun invoke(p1: IncodeCamera<*>, p2: LifecycleOwner, p3: PreviewView) {
        p1.bind(p2, p3)
    }

}
