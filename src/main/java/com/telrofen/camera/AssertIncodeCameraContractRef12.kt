package com.telrofen.camera

/**
 * Unlike the linear variant, this returns the Boolean from setZoomRatio.
 */
private object AssertIncodeCameraContractRef12 : Function2<IncodeCamera<*>, Float, Boolean> {

    override operator fun invoke(p1: IncodeCamera<*>, p2: Float): Boolean {
        return p1.setZoomRatio(p2)
    }

}
