package com.telrofen.camera

/* Opens camera with passed config. */
private object AssertIncodeCameraContractRef2 : Function2<IncodeCamera<*>, IncodeCamera.Config, Unit> {

    /**
     * Delegates directly; the config goes to startCamera with no checks here.
     */
    override operator fun invoke(p1: IncodeCamera<*>, p2: IncodeCamera.Config) {
        p1.startCamera(p2)
    }

}
